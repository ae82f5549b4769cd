// Stand-in for the shadowsocks core library (not served by any registry): keeps the app and drives
// the in-process service stand-in (BaseService) instead of starting the VPN service.
package com.github.shadowsocks

import android.app.Application
import com.github.shadowsocks.bg.BaseService
import kotlin.reflect.KClass

object Core {
    lateinit var app: Application

    fun init(app: Application, configureClass: KClass<out Any>) {
        this.app = app
    }

    fun startService() = BaseService.start()

    fun stopService() = BaseService.stop()
}
