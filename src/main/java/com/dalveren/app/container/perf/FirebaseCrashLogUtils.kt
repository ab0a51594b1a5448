/*
 * Without a logger it returns at once, so nothing is logged or reported. Otherwise the context
 * line is logged first, then the exception.
 */
package com.dalveren.app.container.perf

import com.dalveren.app.splogger.api.SpLoggerProvider

/**
 * Writes a caught exception of a container page, with where it happened and its details, to the
 * app's crash log (the remote log).
 */
object FirebaseCrashLogUtils {
    @JvmStatic
    fun reportException(error: Throwable, where: String, extra: Map<String, String>) {
        val logger = SpLoggerProvider.getLogger() ?: return
        logger.log("$where $extra")
        logger.logNonFatal(error)
    }
}
