package com.dalveren.app.network.http.data.chat.banner

import com.appsflyer.internal.interfaces.IAFz3z
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves absent keys null, so readers must check before use.
 */
data class GetBannerInfoData(
    @SerializedName("banner_type")
    val bannerType: Int?,
    @SerializedName("order_banner_infos")
    val orderBannerInfoList: List<OrderBannerInfo>?,
    @SerializedName("product_banner_infos")
    val productBannerInfoList: List<ProductBannerInfo>?
) {
    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
