/*
 * Process-wide mutable holder for the connect and disconnect jobs and connection result flags.
 */
package com.galrero.world.free.logic.model

import kotlinx.coroutines.Job

object Connect {
    var connectJob: Job? = null
    var disConnectJob: Job? = null
    var needReconnect = false
    var showResultFalse = true
    var showFailedResult = false
}
