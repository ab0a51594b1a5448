/*
 * run only raises the shared running flag; it is never lowered, since its setter is private and
 * nothing here clears it.
 */
package com.quadetix.monitor.network

/** Network monitoring of the tracker; runs once started. */
class NetworkMonitor : Runnable {
    override fun run() {
        running = true
    }

    companion object {
        @Volatile
        @JvmStatic
        var running = false
            private set
    }
}
