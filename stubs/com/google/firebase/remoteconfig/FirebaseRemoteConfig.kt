// Stand-in for Firebase Remote Config, replacing its server with a setting on this machine:
// fetchAndActivate() loads the key/value pairs of the properties file named by the system property
// "remote.config.file"; an unset key reads as "".
package com.google.firebase.remoteconfig

import java.io.File
import java.util.Properties

class FirebaseRemoteConfig internal constructor() {
    private var values = Properties()

    fun fetchAndActivate(): Boolean {
        val file = System.getProperty("remote.config.file")?.let(::File)
        if (file == null || !file.isFile) return false
        values = Properties().apply { file.reader().use { load(it) } }
        return true
    }

    fun getString(key: String): String = values.getProperty(key, "")

    companion object {
        @JvmStatic
        val instance = FirebaseRemoteConfig()
    }
}
