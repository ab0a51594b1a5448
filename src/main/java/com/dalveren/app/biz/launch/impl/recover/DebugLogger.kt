/*
 * Writes each message at error level under the tag "LaunchRecover".
 */
package com.dalveren.app.biz.launch.impl.recover

import android.util.Log

/** The log of the launch's recovery steps. */
object DebugLogger {
    fun error(message: String) {
        Log.e("LaunchRecover", message)
    }
}
