package com.dalveren.app.network.http.data.chat.banner

import com.appsflyer.internal.interfaces.IAFz3z
import com.google.gson.annotations.SerializedName

/**
 * Serialized as the banner request body; bannerType and bannerReference may be null, while the
 * rest are always set.
 */
data class GetBannerInfoRequest(
    @SerializedName("biz_id")
    val bizId: Int,
    @SerializedName("conversation_id")
    val conversationId: String,
    @SerializedName("user_shop_id")
    val userShopId: String,
    @SerializedName("banner_type")
    val bannerType: Int?,
    @SerializedName("reference")
    val bannerReference: BannerReference?,
    @SerializedName("timezone")
    val timeZone: String
) {
    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
