/*
 * Routes the gateway client's log lines to Android's Log, with logContent and logError as aliases
 * of d and e, and holds the error reporter the host may install.
 */
package com.ixbevo.network.gateway.util

import android.util.Log

/** The gateway client's debug and error log. */
object GatewayLog {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }

    /** Where the gateway's errors are reported; none unless the host sets one. */
    @JvmField
    var reporter: com.ixbevo.network.gateway.api.ErrorCallback? = null

    @JvmStatic
    fun logContent(tag: String, content: String) = d(tag, content)

    @JvmStatic
    fun logError(tag: String, message: String) = e(tag, message)

    @JvmStatic
    fun logException(tag: String, error: Throwable) {
        // Passing the throwable makes Log print its stack trace after the message.
        Log.e(tag, error.toString(), error)
    }
}
