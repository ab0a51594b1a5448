package com.dalveren.app.biz.noti.impl.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Both fields are nullable because the response may omit either key.
 */
data class ToggleOptionShift(

    @SerializedName("option_shift")
    val optionShift: Int?,

    @SerializedName("value")
    val value: Boolean?
)
