package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** One order whose return status is asked: its shop, order and buyer ids, as strings. */
class ReturnQueryParam(
    @SerializedName("shop_id") val shopId: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("user_id") val userId: String
)
