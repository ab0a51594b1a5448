package com.dalveren.app.biz.home.ui.home.native_home

import com.dalveren.app.biz.home.network.http.data.dailydiscover.validatecheckout.ValidateCheckoutRequest
import com.dalveren.app.biz.home.network.http.data.dailydiscover.validatecheckout.ValidateCheckoutResponse
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ValidateCheckoutCallback(
    private val sourceType: Int,
    private val callback: (Boolean) -> Unit,
    private val requestHolder: Ref.ObjectRef<ValidateCheckoutRequest?>,
    private val requestJson: JSONObject,
) : (ValidateCheckoutResponse) -> Unit {

    override fun invoke(response: ValidateCheckoutResponse) {
        // Any non-zero error counts as failure and is reported before the callback gets false.
        if (response.error == 0) {
            callback(true)
        } else {
            // The holder's request may still be null if parsing has not finished or failed; the
            // raw JSON is passed as well.
            HomepageCheckoutHelper.reportCheckoutFailure(
                requestHolder.element,
                requestJson,
                sourceType,
                response,
            )
            callback(false)
        }
    }
}
