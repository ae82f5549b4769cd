/*
 * Opens a private SharedPreferences file via SeaApplication.instance on first access, and lists
 * three fixed host ports.
 */
package com.galrero.world.free.logic.model

import android.content.Context
import android.content.SharedPreferences

import com.galrero.world.free.logic.app.SeaApplication

object Constant {
    private val sp: SharedPreferences = SeaApplication.instance.getSharedPreferences("sea", Context.MODE_PRIVATE)

    val hostPort = listOf(1684, 1685, 1686)
}
