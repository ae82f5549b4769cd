/*
 * Checks choosing a server from the main screen's server card. It covers the row count, what the
 * card shows afterwards, which host the connection uses, and that choosing while connected
 * reconnects. The choose helper opens ServerActivity from the request MainActivity started and
 * lays the list out at a fixed size so rows exist. It then taps a row or presses Back and hands
 * the result code back to MainActivity.
 */
package com.galrero.world.free

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrero.world.free.AppDriver.idle
import com.galrero.world.free.AppDriver.image
import com.galrero.world.free.AppDriver.tap
import com.galrero.world.free.AppDriver.text
import com.galrero.world.free.AppDriver.waitUntil
import com.galrero.world.free.logic.model.Connect
import com.galrero.world.free.ui.activity.ServerActivity
import com.github.shadowsocks.bg.BaseService.State
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.preference.DataStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServerTest {
    /** Opens the list from the server card and taps a row (null: Back); returns the row count. */
    private fun choose(main: MainActivity, row: Int?): Int {
        main.tap(R.id.cardView)
        val request = shadowOf(main).nextStartedActivity
        val servers = Robolectric.buildActivity(ServerActivity::class.java, request).setup().get()
        val list = servers.findViewById<RecyclerView>(R.id.server_list)
        // The RecyclerView creates no view holders until it is measured and laid out, so without
        // this findViewHolderForAdapterPosition would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        if (row != null) list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        else servers.onBackPressedDispatcher.onBackPressed()
        assertTrue(servers.isFinishing)
        val result = shadowOf(servers).resultCode
        // The result goes back with no data, since ServerActivity sets none.
        shadowOf(main).receiveResult(request, result, null)
        idle(10)
        return list.adapter!!.itemCount
    }

    @Test
    fun chosenServerShowsOnTheCardAndIsTheOnePinged() {
        val main = AppDriver.startMain().get()
        // There are three rows, the first being the smart server, and Back leaves the card showing
        // it.
        assertEquals(3, choose(main, null))
        assertEquals("Smart Server", main.text(R.id.loc_text))
        assertEquals(3, choose(main, 2))
        assertEquals(R.mipmap.japan, main.image(R.id.loc_img))
        assertEquals("Loopback Two", main.text(R.id.loc_text))
        main.tap(R.id.button)
        waitUntil { main.viewModel.currentState.value == State.Connected }
        assertEquals("127.0.0.2", PrivateDatabase.profileDao.get(DataStore.profileId)!!.host)
    }

    @Test
    fun choosingAServerWhileConnectedReconnectsToIt() {
        val main = AppDriver.startMain().get()
        assertEquals(3, choose(main, 2))
        main.tap(R.id.button)
        waitUntil { main.viewModel.currentState.value == State.Connected }
        val first = DataStore.profileId
        val states = mutableListOf<State>()
        // observeForever records every state from here on, beginning with the current Connected
        // value.
        main.viewModel.currentState.observeForever { states += it }
        choose(main, 1)
        waitUntil { DataStore.profileId != first && main.viewModel.currentState.value == State.Connected }
        assertEquals(listOf(State.Connected, State.Stopping, State.Stopped, State.Connecting, State.Connected), states)
        assertFalse(Connect.needReconnect)
        assertEquals("127.0.0.1", PrivateDatabase.profileDao.get(DataStore.profileId)!!.host)
    }
}
