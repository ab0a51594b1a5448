package com.dalveren.app.biz.user.apprl.routes

import com.google.gson.annotations.SerializedName

/**
 * Route payload; every field is nullable since Gson leaves absent keys null.
 */
data class AccountAuthLandingRouteData(
    @SerializedName("v")
    val sdkVersion: String?,
    @SerializedName("srcScheme")
    val srcScheme: String?,
    @SerializedName("params")
    val params: String?,
)
