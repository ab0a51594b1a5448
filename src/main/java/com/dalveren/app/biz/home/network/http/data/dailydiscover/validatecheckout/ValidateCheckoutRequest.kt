package com.dalveren.app.biz.home.network.http.data.dailydiscover.validatecheckout

import com.google.gson.annotations.SerializedName

/** The feed's checkout validation request: the item (shop, item, model) and the quantity bought. */
class ValidateCheckoutRequest(
    @SerializedName("shopid") val shopId: Long = 0,
    @SerializedName("itemid") val itemId: Long = 0,
    @SerializedName("modelid") val modelId: Long = 0,
    @SerializedName("quantity") val quantity: Int = 0,
)
