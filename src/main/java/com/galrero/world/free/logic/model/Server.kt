/*
 * Holds the mutable current server, which starts as the Smart Server default.
 */
package com.galrero.world.free.logic.model

class Server {
    companion object {
        val SMART_SERVER = ServerConfig("","", "Smart Server")
        var CURRENT_SERVER = SMART_SERVER
    }
}
