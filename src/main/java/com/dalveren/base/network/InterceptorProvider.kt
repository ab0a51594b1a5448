/*
 * Each returned pair is a key and the OkHttp interceptor stored under it.
 */
package com.dalveren.base.network

import okhttp3.Interceptor

/** A feature plugin that adds interceptors, by key, to the app's HTTP client. */
interface InterceptorProvider {
    fun providerInterceptors(): List<Pair<String, Interceptor>>
}
