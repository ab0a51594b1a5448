/*
 * Sends each engine error message to both the homepage log and the app's error log.
 */
package com.dalveren.app.biz.home.js.engine

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.leego.js.core.engine.jsc.jni.DREException
import com.ixtefen.android.appkit.logging.AppLogger

/** Logs a script error raised in the home JS context. */
class JsContextExceptionCallback : DREException.ExceptionCallback {
    override fun onException(message: String) {
        HomepageLogUtil.log("js_error: $message")
        // The "DataBindingJS," prefix matches the other script log lines.
        AppLogger.logError("DataBindingJS,Exception,$message")
    }
}
