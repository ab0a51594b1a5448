/*
 * log writes at info level under the caller's tag, while e always uses the Friends tag at error
 * level and includes the throwable's stack trace.
 */
package com.dalveren.friends.bizcommon.logger

import android.util.Log

/** The friends module's log: its messages under their tag, its failures with their throwable. */
object Logger {
    private const val TAG = "Friends"

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun e(error: Throwable, message: String) {
        Log.e(TAG, message, error)
    }
}
