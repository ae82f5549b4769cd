/*
 * Checks how ServerManager.parseConfigList reads the remote config_data value, and how
 * ServerConfig.getIcon picks an icon from the country code.
 */
package com.galrero.world.free

import com.galrero.world.free.logic.model.ServerConfig
import com.galrero.world.free.logic.model.ServerManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerManagerTest {
    @Test
    fun remoteListSkipsNonObjectsAndBadInputGivesNull() {
        AppDriver.useServers("GB" to "127.0.0.3")
        assertEquals(listOf(ServerConfig("GB", "127.0.0.3", "GB server")), ServerManager.parseConfigList())
        // Entries in the ip array that are not objects, such as 7, are skipped, and the list needs
        // none of the ports, method or psw keys.
        AppDriver.useConfigData(java.util.Base64.getEncoder().encodeToString("""{"ip":[7,{"code":"JP","address":"::1","name":"v6"}]}""".toByteArray()))
        assertEquals(listOf(ServerConfig("JP", "::1", "v6")), ServerManager.parseConfigList())
        AppDriver.useConfigData("not base64 %%%")
        assertNull(ServerManager.parseConfigList())
        // An empty config_data still yields a list, here US then GB, whereas text that is not
        // Base64 yields null.
        AppDriver.useConfigData("")
        assertEquals(listOf("US", "GB"), ServerManager.parseConfigList()!!.map { it.code })
    }

    @Test
    fun iconFollowsTheCountryCode() {
        // Unknown codes and the empty code both fall back to the smart icon.
        assertEquals(listOf(R.mipmap.america, R.mipmap.england, R.mipmap.japan, R.mipmap.smart, R.mipmap.smart),
            listOf("US", "GB", "JP", "FR", "").map { ServerConfig(it, "", "").getIcon() })
    }
}
