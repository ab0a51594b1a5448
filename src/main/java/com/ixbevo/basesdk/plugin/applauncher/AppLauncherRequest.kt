package com.ixbevo.basesdk.plugin.applauncher

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonModel

/**
 * All fields are optional; Gson may leave any of them null when a key is absent.
 */
data class AppLauncherRequest(
    @SerializedName("targetUrl") val targetUrl: String? = null,
    @SerializedName("businessName") val businessName: String? = null,
    @SerializedName("requestId") val requestId: String? = null,
) : JsonModel() {
    /**
     * Custom toString gives the log-facing name with the SPP prefix.
     */
    override fun toString() =
        "SPPAppLauncherRequest(targetUrl=$targetUrl, businessName=$businessName, requestId=$requestId)"
}
