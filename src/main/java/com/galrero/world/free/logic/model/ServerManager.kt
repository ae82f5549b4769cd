/*
 * Builds the server list from the Firebase Remote Config key config_data, which holds
 * Base64-encoded JSON, falling back to a bundled Base64 default when that value is empty. Each
 * object in the JSON's ip array becomes a ServerConfig, and any exception while decoding or
 * parsing returns null instead of a list.
 */
package com.galrero.world.free.logic.model

import android.util.Base64

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

import org.json.JSONObject

object ServerManager {
    fun parseConfigList(): MutableList<ServerConfig>? {
        try {
            val remoteConfig = Firebase.remoteConfig.getString("config_data")        //获取远程配置实例
            // Only an empty value selects the built-in default; a non-empty but malformed one
            // throws and leads to null.
            val config = if (remoteConfig.isEmpty()) {
                val defConfig = "ewogICAiY29uZmlnX2RhdGEiOnsKICAgICAgInBvcnRzIjpbCiAgICAgICAgIDE2ODQsCiAgICAgICAgIDE2ODUsCiAgICAgICAgIDE2ODYKICAgICAgXSwKICAgICAgIm1ldGhvZCI6ImNoYWNoYTIwLWlldGYtcG9seTEzMDUiLAogICAgICAicHN3IjoidUE5RHkuVVp3c19nQ2JVIgogICB9LAogICAiaXAiOlsKICAgICAgewogICAgICAgICAiYWRkcmVzcyI6Ijc5LjEzMy4xMjEuMTMzIiwKICAgICAgICAgImNvZGUiOiJVUyIsCiAgICAgICAgICJuYW1lIjoiVW5pdGVkIFN0YXRlcyIKICAgICAgfSwKICAgICAgewogICAgICAgICAiYWRkcmVzcyI6IjUuOC4zMy44MiIsCiAgICAgICAgICJjb2RlIjoiR0IiLAogICAgICAgICAibmFtZSI6IlVuaXRlZCBLaW5nZG9tIgogICAgICB9CiAgIF0KfQ=="
                val decoded = Base64.decode(defConfig, Base64.NO_WRAP)
                String(decoded, Charsets.UTF_8)
            } else {
                val decoded = Base64.decode(remoteConfig, Base64.NO_WRAP)
                String(decoded, Charsets.UTF_8)
            }
            val result = JSONObject(config)
            val infos = mutableListOf<ServerConfig>()
            // A missing ip array gives an empty list rather than null; entries that are not
            // objects are skipped, and missing fields become empty strings through optString.
            val array = result.optJSONArray("ip")
            if (array != null) {
                val len = array.length()
                if (len > 0) {
                    for (i in 0 until len) {
                        val any = array.optJSONObject(i)
                        if (any != null) {
                            infos.add(ServerConfig(
                                any.optString("code"),
                                any.optString("address"),
                                any.optString("name")
                            ))
                        }
                    }
                }
            }
            return infos
        } catch (e: Exception) {
            return null
        }
    }
}
