package com.ixbevo.basesdk.plugin.applauncher

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonModel

/**
 * If code is not given, it defaults to LaunchResult.Failed, so an unset code is reported as
 * failure.
 */
internal data class AppLauncherResponse(
    @SerializedName("error") val error: Int,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("code") val code: Int = LaunchResult.Failed.value
) : JsonModel() {
    override fun toString() =
        "SPPAppLauncherResponse(error=$error, errorMessage=$errorMessage, code=$code)"
}
