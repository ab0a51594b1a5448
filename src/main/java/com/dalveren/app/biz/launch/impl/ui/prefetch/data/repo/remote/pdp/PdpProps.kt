/*
 * Holds the product page props that are serialized as the fetch body. shopId and itemId default to
 * -1 when absent. livingData and sessionAddress have no SerializedName, so they appear under their
 * field names.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.pdp

import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.microsite.UserShippingAddress
import com.dalveren.app.container.web.protocol.notification.LivingData
import com.google.gson.annotations.SerializedName

/** The product page's props as the React page gets them. */
data class PdpProps(
    @SerializedName("shopId") val shopId: Long = -1,
    @SerializedName("itemId") val itemId: Long = -1,
    @SerializedName("pdpFromSource") val pdpFromSource: String? = null,
    @SerializedName("isVSKU") val vsku: Boolean? = null,
    var livingData: LivingData? = null,
    var sessionAddress: UserShippingAddress? = null,
) {
    /**
     * Null counts as false.
     */
    fun isVSKU(): Boolean = vsku == true
}
