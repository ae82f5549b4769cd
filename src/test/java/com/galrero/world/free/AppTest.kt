/*
 * Drives the app's activities under Robolectric to check start-up and lifecycle behaviour. The
 * tests cover the application object being wired into Core and Firebase, and the launch screen
 * filling its progress bar before it opens MainActivity. They also cover leaving the app
 * cancelling a pending connect or disconnect, and the home screen's delayed analytics event being
 * skipped after the VPN permission dialog. Most tests start from AppDriver.startMain, which first
 * resets the static state shared across activities.
 */
package com.galrero.world.free

import android.content.Intent
import android.os.Looper
import com.galrero.world.free.AppDriver.idle
import com.galrero.world.free.AppDriver.tap
import com.galrero.world.free.AppDriver.waitUntil
import com.galrero.world.free.logic.app.AppLifeManager
import com.galrero.world.free.logic.app.SeaApplication
import com.galrero.world.free.logic.model.Connect
import com.galrero.world.free.ui.LaunchActivity
import com.galrero.world.free.ui.fragment.HomeFragment
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService.State
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @Test
    fun applicationStartsCoreFirebaseAndTheLifecycleTracking() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, SeaApplication.instance)
        assertSame(app, Core.app)
        assertSame(app, FirebaseApp.instance!!.applicationContext)
        // config_data sits on the last line of the remote config file, and the fetched value must
        // equal the text after its "=".
        val configured = File(System.getProperty("remote.config.file")).readLines().last().substringAfter("=")
        assertEquals(configured, Firebase.remoteConfig.getString("config_data"))
        // Reset first, so the single launch started below reads as exactly 1.
        AppLifeManager.startNumber = 0
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        assertEquals(1, AppLifeManager.startNumber)
    }

    @Test
    fun launchScreenFillsItsBarThenOpensTheMainScreenAndIgnoresBack() {
        val controller = Robolectric.buildActivity(LaunchActivity::class.java).create().start()
        val launch = controller.get()
        // Back is swallowed on this screen, so it stays open.
        launch.onBackPressed()
        assertFalse(launch.isFinishing)
        controller.resume()
        // Three seconds of looper time are enough for the bar to reach its max and for the next
        // activity to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(launch.binding.progressbar.max, launch.binding.progressbar.progress)
        assertEquals(MainActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)
        assertTrue(launch.isFinishing)
    }

    @Test
    fun goingToTheBackgroundCancelsAPendingConnectAndComingBackShowsTheLaunchScreen() {
        val controller = AppDriver.startMain()
        val main = controller.get()
        main.tap(R.id.button)
        idle(10)
        // Pausing and stopping right after the tap, before any connection is made, cancels
        // connectJob and leaves the state at Idle; starting again sends the user to
        // LaunchActivity.
        controller.pause().stop()
        assertTrue(Connect.connectJob!!.isCancelled)
        assertEquals(State.Idle, main.viewModel.currentState.value)
        controller.start()
        assertEquals(LaunchActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun goingToTheBackgroundCancelsAPendingDisconnect() {
        val controller = AppDriver.startMain()
        val main = controller.get()
        main.tap(R.id.button)
        waitUntil { main.viewModel.currentState.value == State.Connected }
        main.tap(R.id.button)
        idle(10)
        assertEquals(State.Stopping, main.viewModel.currentState.value)
        // Cleared first, so the check below shows that the stop itself set showResultFalse. The
        // state returns to Connected because the disconnect never finished.
        Connect.showResultFalse = false
        controller.pause().stop()
        assertTrue(Connect.disConnectJob!!.isCancelled)
        assertTrue(Connect.showResultFalse)
        assertEquals(State.Connected, main.viewModel.currentState.value)
    }

    @Test
    fun homeLogsTheEventTwoSecondsAfterResumingButNotAfterThePermissionDialog() {
        val controller = AppDriver.startMain()
        ShadowLog.clear()
        // Two seconds after resuming, "ipo" is logged twice, first with a null bundle and then
        // with an empty one.
        idle(2000)
        assertEquals(listOf("event ipo null", "event ipo Bundle[{}]"), ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg })
        ShadowLog.clear()
        // A non-null prepare intent means the VPN permission is not yet granted, so the tap sets
        // HomeFragment.skip. The resume that follows clears it and logs nothing, even after 2.5 s.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        controller.get().tap(R.id.button)
        assertTrue(HomeFragment.skip)
        controller.pause().resume()
        idle(2500)
        assertEquals(emptyList<Any>(), ShadowLog.getLogsForTag("FirebaseAnalytics"))
        assertFalse(HomeFragment.skip)
    }
}
