package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.infra.utils.network.http.data.BaseResponse

class RetryTranslationResponse : BaseResponse() {
    /**
     * Null when the response has no data object.
     */
    @SerializedName("data")
    val data: RetryMsgData? = null
}
