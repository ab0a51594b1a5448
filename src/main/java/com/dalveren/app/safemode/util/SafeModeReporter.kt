/*
 * Writes one warning line to the Android log under the tag "SafeModeReporter".
 */
package com.dalveren.app.safemode.util

import android.util.Log

/** Reports that a launch went to safe mode. */
object SafeModeReporter {
    @JvmStatic
    fun report() {
        Log.w("SafeModeReporter", "launch entered safe mode")
    }
}
