/*
 * Writes each message at info level under the tag "Launch".
 */
package com.dalveren.app.biz.launch.impl.recover

import android.util.Log

/** The log of the launch's preload and recovery tasks. */
object LaunchLogger {
    fun log(message: String) {
        Log.i("Launch", message)
    }
}
