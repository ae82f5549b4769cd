/*
 * Runs the main screen's connect button end to end under Robolectric, from the home fragment
 * through the service state to the stored profile. The cases are a service already connected at
 * start, a full connect and disconnect against loopback servers, a tap with no default network,
 * and a server list where no address answers.
 */
package com.galrero.world.free

import android.net.ConnectivityManager
import com.galrero.world.free.AppDriver.idle
import com.galrero.world.free.AppDriver.image
import com.galrero.world.free.AppDriver.tap
import com.galrero.world.free.AppDriver.text
import com.galrero.world.free.AppDriver.waitUntil
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.preference.DataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    @Test
    fun mainScreenBindsTheServiceAndStopsOneAlreadyConnected() {
        // Set before startMain, so the main screen starts up with a running service and is
        // expected to stop it.
        BaseService.state = State.Connected
        val main = AppDriver.startMain().get()
        assertTrue(main.supportFragmentManager.fragments.single() is com.galrero.world.free.ui.fragment.HomeFragment)
        assertEquals(1000L, main.viewModel.connection.bandwidthTimeout)
        assertEquals(State.Stopped, BaseService.state)
        assertEquals(R.mipmap.ic_disconnect, main.image(R.id.connect_img))
    }

    @Test
    fun connectsToAReachableServerThenDisconnects() {
        BaseService.state = State.Idle
        val main = AppDriver.startMain().get()
        main.tap(R.id.button)
        idle(10)
        assertEquals(State.Connecting, main.viewModel.currentState.value)
        assertEquals(R.mipmap.stop_btn, main.image(R.id.button))
        waitUntil { main.viewModel.currentState.value == State.Connected }
        assertEquals(R.mipmap.ic_connected, main.image(R.id.connect_img))
        val profile = PrivateDatabase.profileDao.get(DataStore.profileId)!!
        // The chosen host and port can differ between runs, so any listed value passes.
        assertTrue(profile.host in listOf("127.0.0.1", "127.0.0.2"))
        assertTrue(profile.remotePort in listOf(1684, 1685, 1686))
        assertEquals("chacha20-ietf-poly1305", profile.method)
        assertEquals("loopback-psw", profile.password)
        idle(2000)
        // After 2 s of looper time the timer reads either 00:00:02 or 00:00:03, so the check
        // allows one second of slack.
        assertTrue(main.text(R.id.connect_time) in listOf("00:00:02", "00:00:03"))

        main.tap(R.id.button)
        idle(10)
        assertEquals(State.Stopping, main.viewModel.currentState.value)
        idle(2000)
        // Two seconds after the second tap the service is still Connected while the screen shows
        // Stopping. Only after another 500 ms does the screen reach Stopped and reset the icon,
        // the button and the timer.
        assertEquals(State.Connected, BaseService.state)
        idle(500)
        assertEquals(State.Stopped, main.viewModel.currentState.value)
        assertEquals(R.mipmap.ic_disconnect, main.image(R.id.connect_img))
        assertEquals(R.mipmap.start_btn, main.image(R.id.button))
        assertEquals("00:00:00", main.text(R.id.connect_time))
    }

    @Test
    fun withoutNetworkTheTapShowsTheFault() {
        val main = AppDriver.startMain().get()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
            .setDefaultNetworkActive(false)
        main.tap(R.id.button)
        idle(10)
        // With no active default network, the tap sets errorCode to -1 instead of connecting.
        assertEquals(-1, main.viewModel.errorCode.value)
        assertEquals(R.mipmap.ic_connect_fault, main.image(R.id.connect_img))
    }

    @Test
    fun withNoAnsweringServerTheConnectFails() {
        // Both servers have empty addresses, so nothing answers and the wait ends with errorCode
        // -2.
        AppDriver.useServers("US" to "", "GB" to "")
        val main = AppDriver.startMain().get()
        main.tap(R.id.button)
        idle(10)
        waitUntil { main.viewModel.errorCode.value != null }
        assertEquals(-2, main.viewModel.errorCode.value)
        assertEquals(R.mipmap.ic_connect_fault, main.image(R.id.connect_img))
        assertEquals(R.mipmap.start_btn, main.image(R.id.button))
    }
}
