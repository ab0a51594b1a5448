package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.google.gson.s

/**
 * All fields are mutable vars, so a config can be changed after construction; `trackingInfo` is
 * typed `s`.
 */
data class V1ScrollToTopConfigs(
    var scrollThreshold: Float,
    var image: String,
    var style: V1ScrollToTopStyle,
    var trackingInfo: s,
)
