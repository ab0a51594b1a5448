package com.ixbevo.network.gateway.util

import android.util.Log

/** The gateway client's debug log. */
object GatewayLog {
    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
