/*
 * @JvmStatic lets Java call both methods as statics; a null throwable logs the message with no
 * stack trace.
 */
package com.ixbevo.basesdk.util

import android.util.Log

/** The wallet SDK's log: warnings and errors of its plugins in the platform log under their tag. */
object Logger2 {
    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun error(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
