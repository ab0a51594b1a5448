package com.dalveren.app.bridges.rn.register.cookie

import java.net.CookieHandler

/**
 * The cookie store the app's cookie modules read: the process-wide cookie handler.
 */
object CookieInterceptorProvider {
    val interceptor: CookieHandler?
        get() = CookieHandler.getDefault()
}
