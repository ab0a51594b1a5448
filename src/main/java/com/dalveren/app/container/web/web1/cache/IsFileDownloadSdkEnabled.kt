package com.dalveren.app.container.web.web1.cache

import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider

class IsFileDownloadSdkEnabled : () -> Boolean {
    override fun invoke(): Boolean {
        // Only the exact string "true" enables the SDK; any other value, including a missing key,
        // yields false.
        return StabilityConfigProvider.getInstance()
            .getString(
                "app_performance.web_view_offline_use_file_download_sdk",
                "false",
            ) == "true"
    }
}
