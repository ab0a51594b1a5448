/*
 * cookieApi always returns the CookieApi singleton and never null, though its type allows null;
 * syncCookie only calls the cookie manager's sync.
 */
package com.dalveren.app.network.api

import com.dalveren.cookiesmanager.CookiesManager

/** The app's network APIs that the parts call. */
object NetworkApis {
    /** The cookie API. */
    @JvmStatic
    fun cookieApi(): CookieApi? = CookieApi

    object CookieApi {
        /** Writes the app's cookies to storage now, so requests after it carry them. */
        fun syncCookie() = CookiesManager.getInstance().sync()
    }
}
