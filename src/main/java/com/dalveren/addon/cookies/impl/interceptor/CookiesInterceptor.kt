package com.dalveren.addon.cookies.impl.interceptor

import java.net.CookieHandler

/** The cookie store the cookies modules read the cookies of a URL from. */
open class CookiesInterceptor(val cookieHandler: CookieHandler)
