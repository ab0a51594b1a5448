/*
 * Writes the throwable to Logcat at error level; a null throwable logs nothing.
 */
package com.dalveren.leego.dre.base.exception

import android.util.Log

/**
 * Reports a caught engine exception; it is logged, never rethrown.
 */
object ExceptionReporter {
    private const val TAG = "DREException"

    fun report(throwable: Throwable?) {
        if (throwable == null) return
        Log.e(TAG, "DRE exception", throwable)
    }
}
