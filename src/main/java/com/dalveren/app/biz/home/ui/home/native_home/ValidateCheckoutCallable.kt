package com.dalveren.app.biz.home.ui.home.native_home

import com.dalveren.app.biz.home.network.http.data.dailydiscover.validatecheckout.ValidateCheckoutRequest
import com.dalveren.navigator.json.JsonSerializer
import kotlin.jvm.internal.Ref
import java.util.concurrent.Callable
import org.json.JSONObject

class ValidateCheckoutCallable(
    private val requestJson: JSONObject,
    private val requestHolder: Ref.ObjectRef<ValidateCheckoutRequest?>,
) : Callable<ValidateCheckoutRequest> {
    override fun call(): ValidateCheckoutRequest {
        // Parses on the calling thread and also stores the result in the holder so a later failure
        // report can read the parsed request.
        return JsonSerializer.fromJson(
            requestJson.toString(),
            ValidateCheckoutRequest::class.java,
        )
            .also { requestHolder.element = it }
    }
}
