package com.dalveren.live.livewrapper.utils

import com.google.gson.annotations.SerializedName

/**
 * Remote options for the live player pool. A key missing from the JSON keeps these defaults: 5
 * players, strategy 0 and interval 0.
 */
internal data class LsLivePlayerPoolOptEntity(
    @SerializedName("maxPlayerCount")
    val maxPlayerCount: Int? = 5,
    @SerializedName("lruCleanupStrategy")
    val lruCleanupStrategy: Int? = 0,
    @SerializedName("logIntervalMs")
    val logIntervalMs: Long? = 0,
)
