/*
 * Turns deep-link error messages into exceptions sent to the LuBan non-fatal channel.
 */
package com.dalveren.app.biz.deeplink.impl.tracker

import com.dalveren.luban.LuBanSDK

/** Reports the deep-link module's errors as non-fatal exceptions, keyed by their source. */
object DeepLinkTracker2 {
    @JvmStatic
    fun reportError(source: String, message: String, extra: Map<String, String>?) {
        // Extra is appended in Map.toString form, e.g. "bad {k=v}"; a null or empty extra leaves
        // the message as it is.
        val text = if (extra.isNullOrEmpty()) message else "$message $extra"
        LuBanSDK.nonFatal().reportException(Exception(text), source)
    }
}
