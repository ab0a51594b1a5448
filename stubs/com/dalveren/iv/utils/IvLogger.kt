// Stand-in: the in-house IV (face/liveness) SDK's logger, not in the tree and not served; it writes
// to the system log.
package com.dalveren.iv.utils

import android.util.Log

object IvLogger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
