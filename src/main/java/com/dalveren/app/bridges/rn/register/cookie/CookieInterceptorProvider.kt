/*
 * Hands the cookie modules an interceptor over a forwarding cookie handler built on the given
 * React context.
 */
package com.dalveren.app.bridges.rn.register.cookie

import com.dalveren.addon.cookies.impl.interceptor.CookiesInterceptor
import com.facebook.react.bridge.ReactContext
import com.facebook.react.modules.network.ForwardingCookieHandler

/**
 * The cookie store the app's cookie modules read: the web view's cookie store, through React
 * Native's forwarding cookie handler.
 */
object CookieInterceptorProvider {
    /**
     * Builds a new handler and interceptor on every call.
     */
    fun interceptor(context: ReactContext): CookiesInterceptor = CookiesInterceptor(ForwardingCookieHandler(context))
}
