// Stand-in for the shadowsocks preference store: the id of the active profile, kept in the app's
// shared preferences.
package com.github.shadowsocks.preference

import android.content.Context
import com.github.shadowsocks.Core

object DataStore {
    private val prefs get() = Core.app.getSharedPreferences("shadowsocks", Context.MODE_PRIVATE)

    var profileId: Long
        get() = prefs.getLong("profileId", 0)
        set(value) = prefs.edit().putLong("profileId", value).apply()
}
