package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.google.gson.JsonObject

/**
 * All fields are mutable vars, so a config can be changed after construction; `trackingInfo` is
 * a Gson `JsonObject`.
 */
data class V1ScrollToTopConfigs(
    var scrollThreshold: Float,
    var image: String,
    var style: V1ScrollToTopStyle,
    var trackingInfo: JsonObject,
)
