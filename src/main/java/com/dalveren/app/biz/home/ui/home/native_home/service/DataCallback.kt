/*
 * A fun interface, so a Kotlin lambda can stand in for the one-shot result handler.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service

import org.json.JSONObject

/** Hears once from a homepage JSON request: its "data", or the error that ended it. */
fun interface DataCallback {
    fun onResult(data: JSONObject?, error: Throwable?)
}
