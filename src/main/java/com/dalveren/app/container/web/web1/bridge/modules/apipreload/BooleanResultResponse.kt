package com.dalveren.app.container.web.web1.bridge.modules.apipreload

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonModel

/**
 * Bridge response carrying a single boolean outcome, serialized under "result".
 */
data class BooleanResultResponse(
    @SerializedName("result")
    val result: Boolean
) : JsonModel()
