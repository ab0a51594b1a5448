package com.dalveren.app.network.http.data.chat.banner

import com.dalveren.app.biz.chat.impl.network.http.data.chat.banner.DisplayPrice
import com.google.gson.annotations.SerializedName

/** One product banner of a chat banner answer: the product (item and shop) and the price to show. */
data class ProductBannerInfo(
    @SerializedName("item_id")
    val itemId: Long = 0L,
    @SerializedName("shop_id")
    val shopId: Long = 0L,
    @SerializedName("display_price")
    val displayPrice: DisplayPrice? = null,
)
