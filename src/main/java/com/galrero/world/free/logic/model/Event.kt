/*
 * Holds one Firebase Analytics instance, obtained when Event is first accessed.
 */
package com.galrero.world.free.logic.model

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object Event {
    val fbLog: FirebaseAnalytics = Firebase.analytics
}
