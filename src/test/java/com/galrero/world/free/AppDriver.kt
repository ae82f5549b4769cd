package com.galrero.world.free

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galrero.world.free.logic.app.AppLifeManager
import com.galrero.world.free.logic.model.Connect
import com.galrero.world.free.logic.model.Server
import com.galrero.world.free.ui.LaunchActivity
import com.galrero.world.free.ui.fragment.HomeFragment
import com.github.shadowsocks.bg.BaseService
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowVpnService
import java.io.File
import java.time.Duration
import java.util.Base64

/** Starts the app as a user does and lets its looper run; resets the process-wide state first. */
object AppDriver {
    fun startMain(): ActivityController<MainActivity> {
        AppLifeManager.startNumber = 0
        AppLifeManager.createNumber = 0
        Connect.connectJob = null
        Connect.disConnectJob = null
        Connect.needReconnect = false
        Server.CURRENT_SERVER = Server.SMART_SERVER
        BaseService.callbacks.clear()
        HomeFragment.loadingAnim = null
        HomeFragment.skip = false
        ShadowVpnService.setPrepareResult(null) // the VPN permission was granted before
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        idle(3000)
        // From here the clock follows real time: frames no longer advance it by themselves.
        ShadowChoreographer.setPaused(true)
        val main = Robolectric.buildActivity(MainActivity::class.java, checkNotNull(shadowOf(launch.get()).nextStartedActivity)).setup()
        launch.pause().stop().destroy()
        idle(100)
        return main
    }

    fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets looper time follow real time (pings run on real threads) until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not reached in 20 s" }
            Thread.sleep(50)
            idle(50)
        }
    }

    /** Gives the remote config these servers (code to address), as the app fetches it. */
    fun useServers(vararg servers: Pair<String, String>) {
        val ip = servers.joinToString(",") { """{"code":"${it.first}","address":"${it.second}","name":"${it.first} server"}""" }
        val json = """{"config_data":{"ports":[2001],"method":"aes-256-gcm","psw":"pw"},"ip":[$ip]}"""
        useConfigData(Base64.getEncoder().encodeToString(json.toByteArray()))
    }

    /** Fetches this remote "config_data" value, as the app does; the next app start fetches the default. */
    fun useConfigData(value: String) {
        val default = System.getProperty("remote.config.file")
        val file = File.createTempFile("remote-config", ".properties")
        file.writeText("config_data=$value")
        System.setProperty("remote.config.file", file.path)
        Firebase.remoteConfig.fetchAndActivate()
        System.setProperty("remote.config.file", default)
    }

    fun MainActivity.image(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId

    fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun MainActivity.tap(id: Int) = findViewById<View>(id).performClick()
}
