package com.dalveren.app.biz.user.util.tracker.userengine

import android.util.Log
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker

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

    companion object {
        /** Logs an error of the engine's tracker. */
        fun logError(engine: BindPhoneTracker.UserTrackerImpl, throwable: Throwable) =
            engine.error(throwable, throwable.message ?: "")

        /** Sends an event to the engine's log. */
        fun send(logger: UserEngineLogger, event: Any) = logger.info("send $event")
    }
}
