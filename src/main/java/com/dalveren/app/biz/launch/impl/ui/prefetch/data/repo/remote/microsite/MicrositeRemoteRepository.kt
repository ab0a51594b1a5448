/*
 * Posts the microsite props as JSON to the base URL plus PATH and returns at once. OkHttp calls
 * the callback on its own thread.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.microsite

import com.dalveren.app.biz.launch.impl.ui.prefetch.model.PrefetchRequest.MicrositeRequest
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.infra.AppConfig
import com.dalveren.app.infra.GsonProvider
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The back end's microsite page endpoint, asked over the app's HTTP client with the page's props. */
class MicrositeRemoteRepository {

    fun fetch(request: MicrositeRequest, callback: Callback) {
        // isPrefetch is not sent; only the props go out.
        val body = GsonProvider.gson().toJson(request.props).toRequestBody("application/json".toMediaType())
        AppContext.get().okHttpClient.newCall(
            Request.Builder().url(AppConfig.baseUrl + PATH).post(body).build()
        ).enqueue(callback)
    }

    companion object {
        /**
         * This is the same text as MicrositeInterceptor's path, which is how that interceptor
         * recognises the page's request.
         */
        const val PATH = "api/v4/microsite/get_page"
    }
}
