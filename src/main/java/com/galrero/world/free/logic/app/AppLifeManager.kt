/*
 * Tracks activity counts across the app to tell when it enters or leaves the foreground. The
 * counters sit in the companion object, so every callback shares them. When the first activity
 * starts, the launch screen opens unless that activity is the launch screen. When the last started
 * activity stops and it is the main screen, any running connect or disconnect job is cancelled and
 * the state shown is reset.
 */
package com.galrero.world.free.logic.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.github.shadowsocks.bg.BaseService
import com.galrero.world.free.MainActivity
import com.galrero.world.free.logic.model.Connect
import com.galrero.world.free.ui.LaunchActivity

class AppLifeManager : Application.ActivityLifecycleCallbacks {
    companion object {
        @JvmField
        var createNumber = 0
        @JvmField
        var startNumber = 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        createNumber++
        if (createNumber == 0) {
            val isLaunchActivity = activity is LaunchActivity
        }
    }


    override fun onActivityStarted(activity: Activity) {
        startNumber++
        // Show the launch screen when the app comes back to the foreground
        if (startNumber == 1 && activity !is LaunchActivity) {
            activity.startActivity(Intent(activity, LaunchActivity::class.java))
        }
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        startNumber--
        if (startNumber == 0) {
            if (activity is MainActivity) {
                val viewModel = activity.viewModel
                viewModel.progressAnim?.cancel()
                // A cancelled connect is shown as Idle, while a cancelled disconnect leaves the
                // state shown as Connected.
                if (Connect.connectJob?.isActive == true){
                    Connect.connectJob?.cancel()
                    viewModel.currentState.value = BaseService.State.Idle
                }
                if (Connect.disConnectJob?.isActive == true){
                    Connect.disConnectJob?.cancel()
                    Connect.showResultFalse = true
                    viewModel.currentState.value = BaseService.State.Connected
                }
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        createNumber--
    }
}
