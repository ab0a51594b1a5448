/*
 * Puts an APM report in front of the default handler that existed when this one was constructed.
 */
package com.dalveren.app.util

import com.dalveren.app.apm.ApmErrorReporter

/**
 * The app's crash handler, installed at the process start: a crash is reported to APM, then
 * handed to the handler that was installed before (the platform's, which ends the process).
 */
class ShopeeUncaughtExceptionHandler(
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            ApmErrorReporter.getInstance().report(throwable)
        } finally {
            // This runs in finally, so the previous handler gets the crash even if reporting
            // throws; with no previous handler, nothing more happens here.
            previous?.uncaughtException(thread, throwable)
        }
    }
}
