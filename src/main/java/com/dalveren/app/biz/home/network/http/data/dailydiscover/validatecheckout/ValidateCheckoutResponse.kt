package com.dalveren.app.biz.home.network.http.data.dailydiscover.validatecheckout

import com.google.gson.annotations.SerializedName

/** The back end's answer to a checkout validation: error 0 lets the checkout go on. */
class ValidateCheckoutResponse(
    @SerializedName("error") val error: Int = 0,
    @SerializedName("error_msg") val errorMsg: String? = null,
)
