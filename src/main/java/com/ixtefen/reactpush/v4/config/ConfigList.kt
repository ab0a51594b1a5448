package com.ixtefen.reactpush.v4.config

import com.ixtefen.reactpush.data.Copyable
import com.google.gson.annotations.SerializedName

class ConfigList(
        @SerializedName("configs")
        val configs: List<ConfigItem>?
) : Copyable<ConfigList> {
    class ConfigItem(
            @SerializedName("name")
            val name: String,
            @SerializedName("install_strategy")
            val installStrategy: Int,
            @SerializedName("display_download_progress")
            val displayDownloadProgress: Boolean
    )

    /**
     * This is false when configs is null or no listed target has progress display enabled.
     */
    fun hasProgressEnabledConfig(targets: List<String>): Boolean {
        return configs?.any { it.displayDownloadProgress && targets.contains(it.name) }
                ?: false
    }

    /**
     * The items are rebuilt, so the copy's list shares no ConfigItem objects with this one.
     */
    override fun createCopy() = ConfigList(configs?.map {
        ConfigItem(it.name, it.installStrategy, it.displayDownloadProgress)
    })
}
