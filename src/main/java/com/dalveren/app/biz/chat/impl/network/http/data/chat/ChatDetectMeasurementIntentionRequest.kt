package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * The body of the chat API's `api/v4/chat/detect_measurement_intention` request: the buyer's text,
 * whether to fetch again, and the seller's shop and banner item ids as strings (null: not sent).
 */
data class ChatDetectMeasurementIntentionRequest(
    @SerializedName("text") val text: String?,
    @SerializedName("force_fetch") val forceFetch: Boolean,
    @SerializedName("seller_shop_id") val sellerShopId: String?,
    @SerializedName("banner_item_id") val bannerItemId: String?
)
