package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.microsite

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep plus SerializedName map the JSON key address_id onto addressId.
 */
@Keep
data class UserShippingAddress(
    @SerializedName("address_id")
    val addressId: Long? = null,
)
