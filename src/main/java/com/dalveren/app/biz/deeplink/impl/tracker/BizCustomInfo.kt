package com.dalveren.app.biz.deeplink.impl.tracker

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep preserves field names so Gson keys survive shrinking.
 */
@Keep
data class BizCustomInfo(
    @SerializedName("duration") val duration: Long,
    @SerializedName("biz") val biz: String
)
