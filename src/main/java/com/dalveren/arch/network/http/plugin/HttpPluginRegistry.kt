/*
 * A single shared instance whose concurrent map holds interceptors by key; putting a key again
 * replaces its interceptor.
 */
package com.dalveren.arch.network.http.plugin

import okhttp3.Interceptor
import java.util.concurrent.ConcurrentHashMap

/** The interceptors plugins add to the HTTP client, by key. */
class HttpPluginRegistry private constructor() {
    val interceptors: MutableMap<String, Interceptor> = ConcurrentHashMap()

    companion object {
        @JvmStatic
        val instance = HttpPluginRegistry()
    }
}
