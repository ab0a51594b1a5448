package com.dalveren.app.biz.noti.impl.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Defaults to null for every field; toggleOptionShift carries the number sent back in
 * SetEmailToggleRequest.
 */
data class TogglesItem(

    @SerializedName("toggle_name")
    val toggleName: String? = null,

    @SerializedName("toggle_value")
    val toggleValue: Boolean? = null,

    @SerializedName("toggle_option_shift")
    val toggleOptionShift: Int? = null,

    @SerializedName("toggle_description")
    val toggleDescription: String? = null
)
