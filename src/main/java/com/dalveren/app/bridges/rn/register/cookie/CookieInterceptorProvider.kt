package com.dalveren.app.bridges.rn.register.cookie

import com.dalveren.addon.cookies.impl.interceptor.CookiesInterceptor
import java.net.CookieHandler
import java.net.CookieManager

/**
 * The cookie store the app's cookie modules read: the process-wide cookie handler (an empty store
 * while none is set).
 */
object CookieInterceptorProvider {
    val interceptor: CookiesInterceptor
        get() = CookiesInterceptor(CookieHandler.getDefault() ?: CookieManager())
}
