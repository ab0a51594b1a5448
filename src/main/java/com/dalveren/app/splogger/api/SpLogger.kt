/*
 * extra defaults to null in both log calls, so Kotlin callers may pass only the message.
 */
package com.dalveren.app.splogger.api

/**
 * The app's remote log: plain lines, info lines and non-fatal errors.
 */
interface SpLogger {
    fun log(message: String, extra: Any? = null)

    fun logInfo(message: String, extra: Any? = null)

    fun logNonFatal(throwable: Throwable)
}
