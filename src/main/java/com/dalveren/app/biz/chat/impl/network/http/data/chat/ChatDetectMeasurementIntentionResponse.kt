/*
 * Gson fills data from the answer's JSON. Data and its card list stay null when the answer leaves
 * them out, so a reader checks both.
 */
package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.infra.utils.network.http.data.BaseResponse

/**
 * The answer of `api/v4/chat/detect_measurement_intention`: the size profile cards to show, if the
 * text asks about measurements.
 */
class ChatDetectMeasurementIntentionResponse : BaseResponse() {
    @SerializedName("data")
    var data: Data? = null

    class Data {
        @SerializedName("size_profile_card")
        var sizeProfileCard: List<ChatSizeProfileCard>? = null
    }
}
