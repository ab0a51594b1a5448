package com.dalveren.app.biz.noti.impl.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Flat body with "option_shift" and "value" keys, no wrapping object.
 */
data class SetToggleRequest(
    @SerializedName("option_shift")
    val optionShift: Int,
    @SerializedName("value")
    val value: Boolean
)
