/*
 * The fork's runtime gets the same "GACookies" module. It extends that runtime's base module but
 * marks its method with the stock ReactMethod and takes the stock Promise.
 */
package com.dalveren.addon.cookies.impl

import com.dalveren.addon.cookies.impl.interceptor.CookiesInterceptor
import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.google.gson.JsonObject
import java.net.CookieHandler

/** The fork's "GACookies" module, as [CookiesModule] for the stock runtime. */
abstract class ShopeeCookiesModule(context: ReactApplicationContext, interceptor: CookiesInterceptor) :
    com.facebook.shopee.react.bridge.ReactContextBaseJavaModule(context) {
    protected val cookieHandler: CookieHandler = interceptor.cookieHandler

    override fun getName(): String = "GACookies"

    abstract fun getCookies(url: String): JsonObject

    open fun onError(reason: Exception) {}

    @com.facebook.react.bridge.ReactMethod
    fun getCookies(url: String, promise: com.facebook.react.bridge.Promise) {
        try {
            promise.resolve(getCookies(url).toString())
        } catch (e: Exception) {
            // If onError throws, reject is never reached.
            onError(e)
            promise.reject(e)
        }
    }
}
