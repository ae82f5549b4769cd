// Stand-in for Firebase Analytics: logs each event (tag "FirebaseAnalytics") and sends nothing.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "event $name $params")
    }

    companion object {
        @JvmStatic
        val instance = FirebaseAnalytics()
    }
}
