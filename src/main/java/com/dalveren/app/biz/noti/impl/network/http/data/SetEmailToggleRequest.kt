package com.dalveren.app.biz.noti.impl.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Sends one toggle nested under "toggle", with keys prefixed "toggle_", unlike SetToggleRequest.
 */
data class SetEmailToggleRequest(
    @SerializedName("toggle")
    val toggle: ToggleList
) {
    data class ToggleList(
        @SerializedName("toggle_option_shift")
        val toggleOptionShift: Int,
        @SerializedName("toggle_value")
        val toggleValue: Boolean
    )
}
