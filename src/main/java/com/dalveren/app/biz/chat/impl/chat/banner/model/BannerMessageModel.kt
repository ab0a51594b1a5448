package com.dalveren.app.biz.chat.impl.chat.banner.model

import com.dalveren.app.network.http.data.chat.banner.OrderBannerInfo
import com.dalveren.app.network.http.data.chat.banner.ProductBannerInfo

/** A banner of a conversation as the chat API answers it: its type and its order and product banners. */
data class BannerMessageModel(
    val bannerType: Int,
    val orderBanners: List<OrderBannerInfo>,
    val productBanners: List<ProductBannerInfo>,
)
