package com.dalveren.app.biz.chat.impl.chat.banner.model

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.confirmbanner.ChatConfirmBannerData
import com.dalveren.app.network.http.data.chat.banner.OrderBannerInfo
import com.dalveren.app.network.http.data.chat.banner.ProductBannerInfo

/**
 * A banner of a conversation as the chat API answers it: its type and its order and product banners,
 * and the confirm banners of the products that could be had.
 */
data class BannerMessageModel(
    val bannerType: Int,
    val orderBanners: List<OrderBannerInfo>,
    val productBanners: List<ProductBannerInfo>,
    val confirmBanners: List<ChatConfirmBannerData> = emptyList(),
)
