package com.quadetix.migootracker.eventhandler

import com.quadetix.migootracker.utils.LoggerHandler

/** Decides when tracked events are sent. */
object EventSendScheduler {
    @Volatile
    var handler: LoggerHandler? = null
        private set

    /** Number of immediate sends asked for. */
    @Volatile
    var immediateRequests = 0
        private set

    fun setHandler(handler: LoggerHandler?) {
        this.handler = handler
    }

    fun sendDataImmediately() {
        immediateRequests++
    }
}
