/*
 * Every line funnels through log: a delegate other than the receiver gets it, otherwise it goes to
 * Log.i, either directly or posted to the logger thread. debug, info and error only format the
 * message before taking that path, so a subclass overriding log catches all three. The delegate
 * and the handler are static and shared by every instance.
 */
package com.dalveren.dynamictranslation.core.logger

import android.os.Handler
import android.os.HandlerThread
import android.util.Log

/**
 * The dynamic translation's log. Lines go to the custom logger the app installs (a subclass that
 * overrides [log] and [reportError]), or to the system log when none is installed. Once
 * [initializeLoggerHandler] has run, lines are written on the logger's own thread.
 */
open class DynamicTranslationLogger {

    open fun log(tag: String, message: String) {
        val custom = delegate
        // The identity check stops an installed logger from calling itself without end when it
        // keeps the base log; it then writes to the system log.
        if (custom != null && custom !== this) {
            custom.log(tag, message)
            return
        }
        val h = handler
        if (h != null) {
            // Posted lines are written later, in the order they were posted; reportError never
            // goes through the handler.
            h.post { Log.i(tag, message) }
        } else {
            Log.i(tag, message)
        }
    }

    fun debug(message: String, tag: String = TAG, throwable: Throwable? = null) {
        log(tag, withCause(message, throwable))
    }

    fun info(message: String, tag: String = TAG, throwable: Throwable? = null) {
        log(tag, withCause(message, throwable))
    }

    fun error(tag: String, message: String, extra: Map<String, Any?>? = null, throwable: Throwable? = null) {
        // E.g. message "failed" with extra mapOf("code" to 3) logs "failed {code=3}".
        log(tag, withCause(if (extra == null) message else "$message $extra", throwable))
    }

    /** Reports an error that the translation could not handle. */
    open fun reportError(throwable: Throwable) {
        val custom = delegate
        if (custom != null && custom !== this) {
            custom.reportError(throwable)
            return
        }
        Log.e(TAG, "Dynamic Translation error", throwable)
    }

    /**
     * The stack trace follows the message on a new line.
     */
    private fun withCause(message: String, throwable: Throwable?): String =
        if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)

    companion object {
        const val TAG = "DynamicTranslation"

        @JvmField
        val instance = DynamicTranslationLogger()

        /** The custom logger the app installed, if any. */
        @JvmField
        @Volatile
        var delegate: DynamicTranslationLogger? = null

        @Volatile
        private var handler: Handler? = null

        @JvmStatic
        fun getInstance(): DynamicTranslationLogger = instance

        @JvmStatic
        fun getCustomLogger(): DynamicTranslationLogger? = delegate

        @JvmStatic
        fun setCustomLogger(logger: DynamicTranslationLogger?) {
            delegate = logger
        }

        /** Starts the logger's own thread once; later lines are written there. */
        @JvmStatic
        @Synchronized
        fun initializeLoggerHandler() {
            // The lock and the null check together start at most one thread, even when calls race.
            if (handler == null) {
                val thread = HandlerThread("DynamicTranslationLogger")
                thread.start()
                handler = Handler(thread.looper)
            }
        }

        fun debug(message: String, tag: String = TAG, throwable: Throwable? = null) =
            instance.debug(message, tag, throwable)

        fun info(message: String, tag: String = TAG, throwable: Throwable? = null) =
            instance.info(message, tag, throwable)
    }
}
