/*
 * Sits in an OkHttp chain and answers one request path with a body fetched earlier. ready arms it,
 * the native callback fills it through onResult, and intercept serves the body at most once before
 * releasing. Both fields are volatile because the callback thread and the page's request thread
 * both read and write them.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch.data.interceptor

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Holds a page's natively prefetched answer for the page's own request: once ready, the answer
 * that the native fetch hands in is served (once) to the next request for the page's path, instead
 * of asking the back end again; released, requests go to the back end.
 */
open class PrefetchInterceptor(private val path: String) : Interceptor {
    @Volatile
    private var waiting = false

    @Volatile
    var prefetched: String? = null
        private set

    fun ready() {
        prefetched = null
        waiting = true
    }

    fun release() {
        waiting = false
        prefetched = null
    }

    /** The native fetch's answer body; null (a failed fetch) lets the page ask for itself. */
    fun onResult(body: String?) {
        // A result that arrives after release is ignored, because waiting is then false.
        if (waiting) prefetched = body
        if (body == null) release()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = prefetched
        // An unarmed interceptor, an empty answer or another path goes to the network. If the
        // page's own path arrives before the answer, the interceptor releases, so a later native
        // answer is dropped.
        if (!waiting || body == null || !request.url.encodedPath.endsWith(path)) {
            if (body == null && request.url.encodedPath.endsWith(path)) release()
            return chain.proceed(request)
        }
        release()
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }
}

object PdpInterceptor : PrefetchInterceptor("api/v4/pdp/get")

object MicrositeInterceptor : PrefetchInterceptor("api/v4/microsite/get_page")
