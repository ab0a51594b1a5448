/*
 * Writes an error log line, then sends the error as a home event whose data holds its type, code,
 * message and extra.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.google.gson.JsonObject

/**
 * The home page's error tracking: an error of a home job (such as a feed click that opens nothing)
 * is logged as a tracking event ("action_error" on the home page, its name as the target type).
 */
object HomepageErrorTracker {
    @JvmStatic
    fun report(errorType: Int, errorCode: Int?, errorName: String, errorMessage: String?, extra: JsonObject?, error: Throwable?) {
        HomepageLogUtil.log("[HomepageErrorTracker] $errorName ($errorType/$errorCode): $errorMessage")
        val data = JsonObject().apply {
            addProperty("error_type", errorType)
            // A null code leaves "error_code" out.
            errorCode?.let { addProperty("error_code", it) }
            // Falls back to the throwable's text; if both are null, Gson stores JSON null.
            addProperty("error_message", errorMessage ?: error?.toString())
            extra?.let { add("extra", it) }
        }
        trackHomeEvent("action_error", errorName, null, "home", data)
    }
}
