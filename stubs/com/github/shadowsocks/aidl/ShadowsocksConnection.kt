// Stand-in for the shadowsocks service connection: binds a Callback to the in-process service
// stand-in (BaseService) and hands it an IShadowsocksService that reports the current state.
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.bg.BaseService

class ShadowsocksConnection {
    interface Callback {
        fun stateChanged(state: BaseService.State, profileName: String?, msg: String?)
        fun trafficUpdated(profileId: Long, stats: TrafficStats)
        fun trafficPersisted(profileId: Long)
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected()
        fun onBinderDied()
    }

    var bandwidthTimeout = 0L
    private var callback: Callback? = null

    fun connect(context: Context, callback: Callback) {
        this.callback = callback
        BaseService.callbacks += callback
        Handler(Looper.getMainLooper()).post {
            callback.onServiceConnected(object : IShadowsocksService {
                override val state get() = BaseService.state.ordinal
            })
        }
    }

    fun disconnect(context: Context) {
        callback?.let { BaseService.callbacks -= it }
        callback = null
    }
}
