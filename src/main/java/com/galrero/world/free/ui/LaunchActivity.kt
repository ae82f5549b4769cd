/*
 * Shows a launch screen whose progress bar fills to its maximum, then opens MainActivity and
 * closes itself. Once the activity is resumed, initView asks startProgress for bar animations.
 * Each request replaces the shared progressAnim, and an animation's end callback moves the user
 * on.
 */
package com.galrero.world.free.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galrero.world.free.MainActivity
import com.galrero.world.free.R
import com.galrero.world.free.databinding.ActivityLaunchBinding
import com.galrero.world.free.logic.common.BaseActivity
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchActivity : BaseActivity<ActivityLaunchBinding>() {

    /**
     * Holds the latest bar animation so that a later call can pause it.
     */
    private var progressAnim: Animator? = null
    private fun startProgress(from: Int, duration: Long, listener: () -> Unit) {
        // Below RESUMED the call does nothing, so its listener never runs.
        if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
            // Nothing here resumes a paused animator, so its end callback does not fire.
            progressAnim?.pause()
            progressAnim = ObjectAnimator.ofInt(binding.progressbar, "progress", from, binding.progressbar.max).apply {
                interpolator = LinearInterpolator()
                this.duration = duration
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) = Unit
                    // Only a natural end navigates, because cancel is ignored.
                    override fun onAnimationEnd(animator: Animator) {
                        listener.invoke()
                    }

                    override fun onAnimationCancel(animator: Animator) = Unit
                    override fun onAnimationRepeat(animator: Animator) = Unit
                })
                start()
            }
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenResumed {
            // Waits for all children, including the 2300 ms delay, before the block ends.
            coroutineScope {
                launch {
                    delay(2300)
                }

                launch {
                    startProgress(0, 15000) {
                        startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
                        finish()
                    }
                }

                // Starts from the bar's current progress, so the fill takes 999 ms wherever it
                // begins.
                startProgress(binding.progressbar.progress, 999) {
                    startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
                    finish()
                }
            }
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_launch
    }

    // Back is ignored while the launch screen is showing.
    override fun onBackPressed() {

    }
}
