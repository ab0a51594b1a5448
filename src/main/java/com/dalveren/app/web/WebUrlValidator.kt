package com.dalveren.app.web

import android.net.Uri

/** Whether a URL may be loaded: an http(s) URL with a host, or one of the app's own links. */
object WebUrlValidator {
    @JvmStatic
    fun isValidUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme?.lowercase() ?: return false
        if (scheme.startsWith("shopee")) return true
        if (scheme != "http" && scheme != "https") return false
        return !uri.host.isNullOrEmpty()
    }
}
