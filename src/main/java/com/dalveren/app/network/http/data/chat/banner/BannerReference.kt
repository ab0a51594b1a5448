package com.dalveren.app.network.http.data.chat.banner

import com.appsflyer.internal.interfaces.IAFz3z
import com.google.gson.annotations.SerializedName

/**
 * Gson maps these snake_case keys; either reference may be absent, so both default to null when
 * constructed in code.
 */
data class BannerReference(
    @SerializedName("shopee_order_reference")
    val orderBannerReference: OrderBannerReference? = null,
    @SerializedName("shopee_product_reference")
    val productBannerReference: ProductBannerReference? = null
) {
    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
