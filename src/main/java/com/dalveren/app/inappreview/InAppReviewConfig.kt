package com.dalveren.app.inappreview

import com.google.gson.annotations.SerializedName

/**
 * The review prompt's limits as the remote config gives them: prompts per app session, and the
 * days that must pass between two prompts of one type. The defaults hold while none is served.
 */
data class InAppReviewConfig(
    @SerializedName("maxReviewsPerSession")
    val maxReviewsPerSession: Int = 1,
    @SerializedName("rnPopupIntervalDays")
    val rnPopupIntervalDays: Int = 30,
    @SerializedName("insertedComponentIntervalDays")
    val insertedComponentIntervalDays: Int = 30,
    @SerializedName("googlePlayIntervalDays")
    val googlePlayIntervalDays: Int = 30
)
