package com.dalveren.app.biz.user.util.tracker.userengine

import android.util.Log

/**
 * The user part's engine log.
 */
class UserEngineLogger(private val tag: String) {
    fun debug(message: String) {
        Log.d(tag, message)
    }

    fun log(message: String) = info(message)

    fun info(message: String) {
        Log.i(tag, message)
    }

    fun error(throwable: Throwable, message: String) {
        Log.e(tag, message, throwable)
    }
}
