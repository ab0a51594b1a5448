// Stand-in: the in-house IV (face/liveness) SDK's logger, not in the tree and not served; it writes
// to the system log.
package com.dalveren.iv.utils

import android.util.Log

object IvLogger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    /** A line under [tag]; the first argument, the SDK's log context, is not used here. */
    @JvmStatic
    fun log(context: Any?, tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
