package com.dalveren.live.livewrapper.utils

import com.dalveren.app.infra.BuildConfig2
import com.dalveren.live.livewrapper.abtest.toggle.ToggleRemoteLoaderV2
import com.dalveren.sdk.util.JsonParser

/**
 * Calling the object as a function reads the remote config again on each call. Nothing is cached
 * here.
 */
internal object DynamicLinkConfigLoader : () -> LiveStreamingDynamicLinkConfigEntity {

    private const val KEY = "live_streaming_dynamic_config_link"

    override fun invoke(): LiveStreamingDynamicLinkConfigEntity {
        val jsonConfig = ToggleRemoteLoaderV2.getString(KEY)

        // A missing or blank config gives all defaults, without trying to parse.
        if (jsonConfig.isNullOrBlank()) {
            return LiveStreamingDynamicLinkConfigEntity()
        }

        // Malformed JSON never reaches the caller. It falls back to defaults, and the stack trace
        // is printed only in builds where FOR_PUBLIC is false.
        return try {
            JsonParser.instance.fromJson(jsonConfig, LiveStreamingDynamicLinkConfigEntity::class.java)
                ?: LiveStreamingDynamicLinkConfigEntity()
        } catch (e: Throwable) {
            if(!BuildConfig2.FOR_PUBLIC) e.printStackTrace()
            LiveStreamingDynamicLinkConfigEntity()
        }
    }
}
