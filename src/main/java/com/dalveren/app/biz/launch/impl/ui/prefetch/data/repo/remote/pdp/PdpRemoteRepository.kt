/*
 * Posts the product props as JSON to the product endpoint, with the shop, item and prefetch flag
 * also in the query string, and returns while OkHttp runs the call.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.pdp

import com.dalveren.app.biz.launch.impl.ui.prefetch.model.PrefetchRequest.PdpRequest
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.app.infra.AppConfig
import com.dalveren.app.infra.GsonProvider
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The back end's product page endpoint ("pdp/get"), asked over the app's HTTP client. */
class PdpRemoteRepository {

    fun fetch(request: PdpRequest, callback: Callback) {
        val props = request.pdpProps
        // For shop 12, item 34 and a prefetch, this builds
        // ...pdp/get?shop_id=12&item_id=34&is_prefetch=true. toHttpUrl throws on the calling
        // thread if the base URL plus PATH is not a valid URL.
        val url = (AppConfig.baseUrl + PATH).toHttpUrl().newBuilder()
            .addQueryParameter("shop_id", props.shopId.toString())
            .addQueryParameter("item_id", props.itemId.toString())
            .addQueryParameter("is_prefetch", request.isPrefetch.toString())
            .build()
        val body = GsonProvider.gson().toJson(props).toRequestBody("application/json".toMediaType())
        AppContext.get().okHttpClient.newCall(Request.Builder().url(url).post(body).build()).enqueue(callback)
    }

    companion object {
        const val PATH = "api/v4/pdp/get"
    }
}
