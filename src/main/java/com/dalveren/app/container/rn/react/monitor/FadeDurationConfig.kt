package com.dalveren.app.container.rn.react.monitor

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Gson-mapped config, kept from shrinking; absent fields default to disabled and an empty duration
 * map.
 */
@Keep
class FadeDurationConfig(
    @SerializedName("enable")
    val enable: Boolean = false,
    @SerializedName("fade_duration")
    val fadeDuration: Map<String, Int> = mapOf(),
)
