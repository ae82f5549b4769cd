/*
 * Runs once per process at start-up: it initialises Core with the MainActivity class and stores
 * the static instance. Lifecycle tracking and Firebase setup with a remote config
 * fetch-and-activate run only in the process named after the package.
 */
package com.galrero.world.free.logic.app

import android.app.ActivityManager
import android.app.Application
import android.os.Build
import com.github.shadowsocks.Core
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.galrero.world.free.MainActivity

class SeaApplication : Application() {
    companion object {
        lateinit var instance: SeaApplication
    }

    override fun onCreate() {
        super.onCreate()
        Core.init(this, MainActivity::class)

        instance = this

        var processName = "" //进程 id 也是通过 android.os.Process.myPid() 方法获取
        // Before API 28 there is no getProcessName, so the name comes from the running process
        // whose pid matches. If none matches, the name stays empty and the main-process setup is
        // skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val pid = android.os.Process.myPid()
            val activityManager = getSystemService(ActivityManager::class.java)
            for (appProcess in activityManager.runningAppProcesses) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName
                    break
                }
            }
        } else {
            processName = getProcessName()
        }
        if (packageName == processName) {
            registerActivityLifecycleCallbacks(AppLifeManager())
            FirebaseApp.initializeApp(this)
            Firebase.remoteConfig.fetchAndActivate()
        }

    }
}
