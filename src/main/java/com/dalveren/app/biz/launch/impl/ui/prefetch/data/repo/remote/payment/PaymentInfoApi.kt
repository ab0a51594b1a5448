/*
 * Starts an asynchronous GET for payment info at the request's own base URL plus PATH. Both the
 * answer and any failure reach the callback.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment

import com.dalveren.app.biz.launch.impl.ui.prefetch.model.request.PaymentInfoRequest
import com.dalveren.app.commonbiz.baseutils.common.AppContext
import okhttp3.Callback
import okhttp3.Request

/** The back end's payment info endpoint, asked over the app's HTTP client. */
class PaymentInfoApi {

    fun fetch(request: PaymentInfoRequest, callback: Callback) {
        // Unlike the page fetches, the host comes from the request rather than from AppConfig.
        val call = Request.Builder().url(request.baseUrl + PATH).get().build()
        AppContext.get().okHttpClient.newCall(call).enqueue(callback)
    }

    companion object {
        const val PATH = "api/v4/payment/payment_info"
    }
}
