/*
 * Prefixes every line with "[Homepage]", adds a "[launch]", "[report]" or "[nonFatal]" marker
 * where the kind of line needs one, then hands it to AppLogger: debug level for dev lines, the
 * plain log for the rest, with the throwable passed along for errors.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils

import com.ixtefen.android.appkit.logging.AppLogger

/**
 * The homepage's log lines, all through the app logger under one homepage tag: plain and
 * developer lines, launch stages, monitor reports, and caught errors.
 */
object HomepageLogUtil {
    private const val TAG = "[Homepage]"

    @JvmStatic
    fun log(msg: String) {
        AppLogger.log("$TAG $msg")
    }

    @JvmStatic
    @JvmOverloads
    fun log(tag: String, msg: String, launch: Boolean = false) {
        AppLogger.log(if (launch) "$TAG[launch] $tag $msg" else "$TAG $tag $msg")
    }

    @JvmStatic
    fun dev(msg: String) {
        AppLogger.debug("$TAG $msg")
    }

    @JvmStatic
    fun dev(tag: String, msg: String) {
        AppLogger.debug("$TAG $tag $msg")
    }

    @JvmStatic
    fun launch(msg: String) {
        AppLogger.log("$TAG[launch] $msg")
    }

    @JvmStatic
    fun report(tag: String, msg: String) {
        AppLogger.log("$TAG[report] $tag $msg")
    }

    @JvmStatic
    fun error(tag: String, error: Throwable) {
        AppLogger.log("$TAG $tag", error)
    }

    @JvmStatic
    fun error(tag: String, msg: String, error: Throwable) {
        AppLogger.log("$TAG $tag $msg", error)
    }

    @JvmStatic
    fun nonFatal(tag: String, msg: String, error: Throwable) {
        AppLogger.log("$TAG[nonFatal] $tag $msg", error)
    }
}
