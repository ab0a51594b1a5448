package com.dalveren.luban.api

import java.io.IOException

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Request

/**
 * Wraps a lazily supplied listener so tracing problems can never break the HTTP call being
 * observed.
 */
class TrafficHttpEventListener(
    private val listener: () -> EventListener,
    private val onError: (Throwable) -> Unit
) : EventListener() {

    override fun callStart(call: Call) = forward { it.callStart(call) }

    override fun callFailed(call: Call, ioe: IOException) =
        forward { it.callFailed(call, ioe) }

    override fun callEnd(call: Call) = forward { it.callEnd(call) }

    override fun requestHeadersEnd(call: Call, request: Request) =
        forward { it.requestHeadersEnd(call, request) }

    override fun requestBodyEnd(call: Call, byteCount: Long) =
        forward { it.requestBodyEnd(call, byteCount) }

    override fun responseBodyEnd(call: Call, byteCount: Long) =
        forward { it.responseBodyEnd(call, byteCount) }

    // Passes the event to the current delegate; failures are reported to onError and never rethrown
    private fun forward(action: (EventListener) -> Unit) {
        // The delegate is fetched inside the try, so an exception thrown while resolving it is
        // also caught.
        try {
            action(listener())
        } catch (throwable: Throwable) {
            // A throwing error handler is swallowed too, keeping the call path free of exceptions.
            runCatching { onError(throwable) }
        }
    }
}
