/*
 * A fun interface, so a Kotlin lambda can receive the raw request's one result.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service

import org.json.JSONObject

/** Hears once from a raw homepage request: {status, headers, body?, transportData?}, or its error. */
fun interface RawCallback {
    fun onResult(result: JSONObject?, error: Throwable?)
}
