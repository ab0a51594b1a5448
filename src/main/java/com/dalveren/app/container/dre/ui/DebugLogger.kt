/*
 * Does nothing in public builds or when no logger is provided; it logs on whichever thread runs
 * it.
 */
package com.dalveren.app.container.dre.ui

import com.dalveren.app.splogger.api.SpLoggerProvider
import com.dalveren.leego.js.core.util.DebugUtil

/** Logs that a DRE view was made, in builds that are not public. */
class DebugLogger : Runnable {
    override fun run() {
        if (!DebugUtil.isForPublic()) {
            SpLoggerProvider.getLogger()?.log("DREView created")
        }
    }
}
