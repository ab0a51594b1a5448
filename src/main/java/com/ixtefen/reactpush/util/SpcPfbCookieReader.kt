package com.ixtefen.reactpush.util

import android.webkit.CookieManager

import com.ixtefen.reactpush.ReactPush
import com.dalveren.app.biz.user.cookie.CookieInterceptor

/**
 * Read _SPC_PFB cookie from Android WebView store for a given base URL.
 */
object SpcPfbCookieReader {
    /**
     * @param baseUrl the URL whose cookies are read
     * @return value after '=' for cookie _SPC_PFB, or empty string if missing
     */
    fun readSpcPfbCookie(baseUrl: String): String {
        // An empty URL returns early without asking the cookie store.
        if (baseUrl.isEmpty()) return ""
        return try {
            val raw = CookieManager.getInstance().getCookie(baseUrl)
            // The interceptor may rewrite or drop the raw header; a null result means no cookie.
            val filtered = CookieInterceptor.interceptGetCookie(baseUrl, raw) ?: return ""
            // Pairs are split on ';' and names trimmed; the first matching name wins, and a pair
            // with no '=' gives an empty value.
            filtered.split(';')
                .firstOrNull { it.substringBefore('=').trim() == "_SPC_PFB" }
                ?.substringAfter('=', "")
                ?.trim()
                ?: ""
        } catch (e: Exception) {
            // Any failure is logged and read as a missing cookie.
            ReactPush.AppLogger.error(e)
            ""
        }
    }
}
