/*
 * Builds the banner model straight from the answer's fields, with a fallback type set at
 * construction.
 */
package com.dalveren.app.biz.chat.impl.chat.banner.model

import com.dalveren.app.network.http.data.chat.banner.GetBannerInfoData

/**
 * The banner of an answer as it is: its type (else [bannerType]; no banner when neither is given)
 * and its order and product banners.
 */
class DefaultBannerModel(private val bannerType: Int? = null) : BannerModelFactory {
    override fun create(data: GetBannerInfoData): BannerMessageModel? {
        // The answer's own type wins. For example, answer null with fallback 3 gives 3, and both
        // null gives no model.
        val type = data.bannerType ?: bannerType ?: return null
        // Null lists become empty, and confirm banners keep their empty default.
        return BannerMessageModel(type, data.orderBannerInfoList.orEmpty(), data.productBannerInfoList.orEmpty())
    }
}
