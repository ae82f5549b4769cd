/*
 * Server entry whose getIcon maps codes US, GB and JP to mipmap icons, any other to smart.
 */
package com.galrero.world.free.logic.model

import com.galrero.world.free.R

data class ServerConfig(val code: String, val address: String, val name: String) {
    fun getIcon(): Int {
        return when (code) {
            "US" -> R.mipmap.america
            "GB" -> R.mipmap.england
            "JP" -> R.mipmap.japan
            else -> R.mipmap.smart
        }
    }
}
