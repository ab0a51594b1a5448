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
}
