// Stand-in for Firebase's app registry (firebase-common needs play-services-tasks, not used here):
// remembers the application context that Firebase was initialized with.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    companion object {
        var instance: FirebaseApp? = null
            private set

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp =
            FirebaseApp(context.applicationContext).also { instance = it }
    }
}
