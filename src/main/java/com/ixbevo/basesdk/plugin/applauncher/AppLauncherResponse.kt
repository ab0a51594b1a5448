package com.ixbevo.basesdk.plugin.applauncher

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonModel

/**
 * If code is not given, it defaults to LaunchResult.Failed, so an unset code is reported as
 * failure.
 */
data class AppLauncherResponse(
    @SerializedName("error") val status: Int,
    @SerializedName("errorMessage") val message: String? = null,
    @SerializedName("code") val result: Int = LaunchResult.Failed.value
) : JsonModel() {
    override fun toString() =
        "SPPAppLauncherResponse(error=$status, errorMessage=$message, code=$result)"
}
