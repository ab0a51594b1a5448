package com.dalveren.app.biz.chat.impl.network.http.data.chat.banner

import com.google.gson.annotations.SerializedName

/** A banner product's price as the chat API gives it for display. */
data class DisplayPrice(
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("price_before_discount")
    val priceBeforeDiscount: String? = null,
)
