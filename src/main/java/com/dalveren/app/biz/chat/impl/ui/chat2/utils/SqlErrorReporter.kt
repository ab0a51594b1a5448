/*
 * Routes caught chat storage failures to the app's ErrorReporter; the top-level function only
 * forwards to SqlErrorReporter.report.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.utils

import com.dalveren.app.biz.chat.impl.application.ErrorReporter

/** Reports a failed statement on the chat database, which the caller then steps over. */
object SqlErrorReporter {
    fun report(error: Throwable) {
        // The cause is passed separately and may be null.
        ErrorReporter.report(error, error.cause)
    }
}

/** Reports a caught failure of the chat's own storage. */
fun reportErrorToChatModule(error: Throwable) {
    SqlErrorReporter.report(error)
}
