/*
 * Drives a VPN connect screen: it watches the shared MainViewModel's service state, error code and
 * connection time, and redraws the status image, start/stop button, progress bar and server card
 * to match. Taps on the button or status image go through onButtonClick, which disconnects when
 * connected and otherwise connects, asking for VPN permission first if needed. Picking a server in
 * ServerActivity updates the location views and, when connected, sets Connect.needReconnect and
 * disconnects, so the Stopped branch of the state observer connects again. The companion object
 * holds the loading animator and a skip flag that outlive any single fragment instance.
 */
package com.galrero.world.free.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.github.shadowsocks.bg.BaseService
import com.galrero.world.free.R
import com.galrero.world.free.logic.app.MainViewModel
import com.galrero.world.free.logic.common.BaseFragment
import com.galrero.world.free.logic.common.runIfResumed
import com.galrero.world.free.logic.model.Connect
import com.galrero.world.free.logic.model.Event
import com.galrero.world.free.logic.model.Server
import com.galrero.world.free.ui.activity.ServerActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeFragment : BaseFragment() {
    /**
     * Scoped to the host activity, so the same MainViewModel and its live data are shared with the
     * activity and its other fragments.
     */
    private val viewModel by activityViewModels<MainViewModel>()
    companion object{
        // Null whenever no loading fade is running; every branch that leaves the connecting phase
        // cancels it and sets it back to null.
        var loadingAnim: Animator?=null
        // Set just before the VPN permission dialog opens, so the one onResume that follows its
        // return skips the event log.
        var skip=false
    }
    override fun getLayoutRes() = R.layout.fragment_home

    override fun initConfig() {
        // Starts from the disconnected look before any state arrives; this needs the view to
        // exist, because requireView throws otherwise.
        disConnected()
        Connect.showResultFalse=false
        requireView().findViewById<ConstraintLayout>(R.id.cardView).setOnClickListener {
            serverLauncher.launch(Intent(context, ServerActivity::class.java))
        }
        requireView().findViewById<AppCompatImageView>(R.id.button).setOnClickListener {
            onButtonClick()
        }
    }

    override fun initData() {
        // Stopped and any state not matched below both end in the disconnected UI; only Connecting
        // and Connected get their own layout.
        viewModel.currentState.observe(this){state ->
            when(state) {
                BaseService.State.Stopped -> {
                    disConnected()
                    // A server change while connected reconnects to the new server.
                    if (Connect.needReconnect) onButtonClick()
                }
                BaseService.State.Connecting -> {
                    // Both controls are locked while connecting; disabling the card also cancels
                    // any pending delayed enable from serverClickable.
                    serverClickable(false)
                    buttonClickable(false)
                    requireView().findViewById<ImageView>(R.id.connect_img)
                        .setImageResource(R.mipmap.ic_connect)
                    requireView().findViewById<AppCompatImageView>(R.id.button)
                        .setImageResource(R.mipmap.stop_btn)
                    requireView().findViewById<ProgressBar>(R.id.home_progressbar).visibility =
                        View.VISIBLE
                    // While connecting, tapping the status image only shows a toast instead of
                    // starting or stopping anything.
                    requireView().findViewById<ImageView>(R.id.connect_img).setOnClickListener {
                        toastMsg("connecting")
                    }
                    val bg = requireView().findViewById<ImageView>(R.id.connect_img)
                    // Each connecting phase creates and starts the animator on the current view;
                    // cancelling it elsewhere clears the field.
                    if (loadingAnim == null) {
                        loadingAnim =
                            ObjectAnimator.ofFloat(bg, View.ALPHA, 0.1f, 1f).apply {
                                // Each pass fades the image from 0.1 to full alpha over 1200 ms,
                                // then repeats up to repeatCount times.
                                duration = 1200
                                repeatCount = 222
                            }
                        loadingAnim?.start()
                    }
                }
                BaseService.State.Connected -> {
                    // Clearing the field lets the next Connecting phase build a new animator on
                    // the current view.
                    loadingAnim?.cancel()
                    loadingAnim = null
                    serverClickable(true)
                    buttonClickable(true)
                    requireView().findViewById<ImageView>(R.id.connect_img)
                        .setImageResource(R.mipmap.ic_connected)
                    requireView().findViewById<AppCompatImageView>(R.id.button)
                        .setImageResource(R.mipmap.stop_btn)
                    requireView().findViewById<ProgressBar>(R.id.home_progressbar).visibility =
                        View.GONE
                    // Since onButtonClick disconnects when the state is Connected, tapping the
                    // status image acts as a stop button here.
                    requireView().findViewById<ImageView>(R.id.connect_img).setOnClickListener {
                        onButtonClick()
                    }
                }
                else -> {
                    disConnected()
                }
            }
        }
        // An error shows the fault image but keeps the start button, and tapping the image retries
        // through onButtonClick.
        viewModel.errorCode.observe(this){
            loadingAnim?.cancel()
            loadingAnim = null
            serverClickable(true)
            buttonClickable(true)
            requireView().findViewById<ImageView>(R.id.connect_img).setImageResource(R.mipmap.ic_connect_fault)
            requireView().findViewById<AppCompatImageView>(R.id.button).setImageResource(R.mipmap.start_btn)
            requireView().findViewById<ProgressBar>(R.id.home_progressbar).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.connect_img).setOnClickListener {
                onButtonClick()
            }
        }
        viewModel.connectTime.observe(this) { time ->
            requireView().findViewById<TextView>(R.id.connect_time).text = time
        }
    }

    private fun disConnected(){
        loadingAnim?.cancel()
        loadingAnim = null
        serverClickable(true)
        buttonClickable(true)
        requireView().findViewById<ImageView>(R.id.connect_img).setImageResource(R.mipmap.ic_disconnect)
        requireView().findViewById<AppCompatImageView>(R.id.button).setImageResource(R.mipmap.start_btn)
        requireView().findViewById<ProgressBar>(R.id.home_progressbar).visibility = View.GONE
    }

    // Re-enabling the server card is delayed; disabling happens at once and drops a pending enable.
    private var cardJob: Job? = null
    private fun serverClickable(b: Boolean){
        // For example, Connected calls this with true, and the card turns on 1222 ms later; if
        // Connecting arrives first, that job is cancelled and the card stays off.
        cardJob?.cancel()
        // Runs in the view's lifecycle scope, so a pending enable is dropped when the view is
        // destroyed.
        cardJob = viewLifecycleOwner.lifecycleScope.launch {
            if (b)
                delay(1222L)
            requireView().findViewById<ConstraintLayout>(R.id.cardView).isEnabled = b
        }
    }
    private fun buttonClickable(b: Boolean){
        requireView().findViewById<AppCompatImageView>(R.id.button).isEnabled = b
    }

    /**
     * Registered as a field initializer, so it is set up while the fragment is constructed, as
     * registerForActivityResult requires.
     */
    private val serverLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val config = Server.CURRENT_SERVER
            requireView().findViewById<ImageView>(R.id.loc_img).setImageResource(config.getIcon())
            requireView().findViewById<TextView>(R.id.loc_text).text = config.name
            // Only a live connection is restarted; in any other state the new server is just shown
            // and used on the next connect.
            if (viewModel.currentState.value == BaseService.State.Connected) {
                Connect.needReconnect = true
                viewModel.disConnect()
            }
        }
    }

    private val vpnPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // After the user grants permission, calling onButtonClick again finds that prepare
            // returns null, so it goes straight to connect. A denial does nothing.
            if (it.resultCode == Activity.RESULT_OK) {
                onButtonClick()
            }
        }

    private fun onButtonClick() {
        // Clearing the flag first means the reconnect started from the Stopped observer runs once
        // and does not loop.
        Connect.needReconnect=false
        if (viewModel.currentState.value == BaseService.State.Connected) {
            viewModel.disConnect()
        } else  {
            // Ask for the VPN permission first; connect directly once it is granted.
            VpnService.prepare(context)?.let {
                skip=true
                vpnPermissionLauncher.launch(it)
            }?:viewModel.connect()
        }
    }

    override fun onResume() {
        super.onResume()
        runIfResumed {
            // When returning from the permission dialog, the flag is reset and nothing is logged;
            // any other resume logs the "ipo" event.
            if(skip) {
                skip=false
            }else{
                Event.fbLog.logEvent("ipo", null)
                Event.fbLog.logEvent("ipo", Bundle())
            }
        }
    }

}
