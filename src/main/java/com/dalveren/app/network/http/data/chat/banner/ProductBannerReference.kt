package com.dalveren.app.network.http.data.chat.banner

import com.google.gson.annotations.SerializedName

/** The product a chat banner request refers to: the one the chat was opened for. */
data class ProductBannerReference(
    @SerializedName("item_id")
    val itemId: Long,
    @SerializedName("shop_id")
    val shopId: Long,
)
