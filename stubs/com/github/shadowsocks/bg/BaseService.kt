// Stand-in for the shadowsocks VPN service: the tunnel is a device and is not rebuilt. It loads the
// profile that DataStore.profileId names and reports its states to every bound connection's
// callback on the main thread.
package com.github.shadowsocks.bg

import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.database.PrivateDatabase
import com.github.shadowsocks.preference.DataStore

object BaseService {
    enum class State { Idle, Connecting, Connected, Stopping, Stopped }

    var state = State.Idle
    val callbacks = mutableSetOf<ShadowsocksConnection.Callback>()
    private var profileName: String? = null

    fun start() {
        val profile = PrivateDatabase.profileDao.get(DataStore.profileId)
        profileName = profile?.name
        report(State.Connecting)
        report(if (profile == null) State.Stopped else State.Connected)
    }

    fun stop() {
        report(State.Stopping)
        report(State.Stopped)
    }

    private fun report(newState: State) = Handler(Looper.getMainLooper()).post {
        state = newState
        callbacks.toList().forEach { it.stateChanged(newState, profileName, null) }
    }
}
