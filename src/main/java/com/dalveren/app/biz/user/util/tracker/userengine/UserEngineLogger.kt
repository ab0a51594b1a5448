/*
 * Writes to Android's log under one fixed tag. It logs at debug, info or error level, or at a
 * level the caller chooses, with the category, message and fields joined by spaces. The companion
 * sends tracker errors and sent events through the same calls.
 */
package com.dalveren.app.biz.user.util.tracker.userengine

import android.util.Log
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import com.dalveren.app.biz.user.util.tracker.userengine.ex.UserEngineErrorEvent

/**
 * The user part's engine log.
 */
class UserEngineLogger(private val tag: String) {
    fun debug(message: String) {
        Log.d(tag, message)
    }

    /**
     * Alias of info, so log and info output are identical.
     */
    fun log(message: String) = info(message)

    fun info(message: String) {
        Log.i(tag, message)
    }

    fun error(throwable: Throwable, message: String) {
        Log.e(tag, message, throwable)
    }

    /** Logs a message with its fields at info level. */
    fun log(message: String, fields: Map<*, *>) = info("$message $fields")

    /** Logs a message with its fields at the given android.util.Log level (5 is a warning). */
    fun logWithLevel(level: Int, throwable: Throwable?, message: String, category: String?, fields: Map<*, *>?) {
        // A null category or null fields are dropped before joining: a null category, message
        // "login" and fields {a=1} give "login {a=1}".
        val text = listOfNotNull(category, message, fields?.toString()).joinToString(" ")
        // Log.println takes the level as given; with a throwable, the stack trace follows the text
        // on new lines.
        Log.println(level, tag, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }

    /** Logs an error event of the user engine. */
    fun e(event: UserEngineErrorEvent) {
        Log.e(tag, event.message)
    }

    /**
     * logError passes an empty message when the throwable has none.
     */
    companion object {
        /** Logs an error of the engine's tracker. */
        fun logError(engine: BindPhoneTracker.UserTrackerImpl, throwable: Throwable) =
            engine.error(throwable, throwable.message ?: "")

        /** Sends an event to the engine's log. */
        fun send(logger: UserEngineLogger, event: Any) = logger.info("send $event")
    }
}
