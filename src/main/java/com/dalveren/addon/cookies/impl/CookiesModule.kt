/*
 * A base for React Native modules. The app's subclass implements getCookies(url) to build a JSON
 * object, and the bridged getCookies(url, promise) resolves the promise with that object as a
 * string. Any Exception from the lookup or the serialization first goes to onError, which does
 * nothing unless overridden, and then rejects the promise. cookieHandler is taken from the
 * interceptor once, at construction.
 */
package com.dalveren.addon.cookies.impl

import com.dalveren.addon.cookies.impl.interceptor.CookiesInterceptor
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.JsonObject
import java.net.CookieHandler

/**
 * The "GACookies" module: getCookies(url) resolves with the URL's cookies (name to value, as JSON)
 * that the app's subclass reads from the interceptor's cookie store; failures go to onError.
 */
abstract class CookiesModule(context: ReactApplicationContext, interceptor: CookiesInterceptor) :
    ReactContextBaseJavaModule(context) {
    protected val cookieHandler: CookieHandler = interceptor.cookieHandler

    override fun getName(): String = "GACookies"

    abstract fun getCookies(url: String): JsonObject

    open fun onError(reason: Exception) {}

    @ReactMethod
    fun getCookies(url: String, promise: Promise) {
        try {
            promise.resolve(getCookies(url).toString())
        } catch (e: Exception) {
            onError(e)
            promise.reject(e)
        }
    }
}
