package com.dalveren.app.container.web.web1.bridge.modules.apipreload

import com.google.gson.annotations.SerializedName

/**
 * Request body parsed from web bridge JSON; url may be null when the caller omits it.
 */
data class APIPreloadInfoRequest(
    @SerializedName("deleteCache")
    val deleteCache: Boolean,
    @SerializedName("url")
    val url: String?
)
