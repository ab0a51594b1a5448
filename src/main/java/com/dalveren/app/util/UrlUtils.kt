/*
 * Link helpers: read the url query parameter, and judge by scheme whether another app opens a URL.
 */
package com.dalveren.app.util

import android.net.Uri

object UrlUtils {
    /** The URL a link carries in its "url" query parameter, or null. */
    @JvmStatic
    fun getUrlFromUri(uri: Uri): String? = try {
        uri.getQueryParameter("url")
    } catch (e: UnsupportedOperationException) {
        // An opaque URI such as "a:b" makes getQueryParameter throw, and that case gives null.
        null
    }

    @JvmStatic
    fun getUrlFromString(url: String): String? = getUrlFromUri(Uri.parse(url))

    /** A URL that another app opens: one with a scheme that is neither web nor the app's own. */
    @JvmStatic
    fun isExternalUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        return scheme != "http" && scheme != "https" && !scheme.startsWith("shopee")
    }
}
