package com.dalveren.app.inappreview

import com.dalveren.app.remoteconfig.util.CcmsConfigManager

class InAppReviewConfigFetcher: () -> InAppReviewConfig {
    override fun invoke(): InAppReviewConfig {
        val propValue = CcmsConfigManager.getInstance()
            .getTypeConfig(
                "shopee_platform-android",
                "inAppReviewConfig",
                InAppReviewConfig::class.java,
                null,
            )
        // Any missing or non-matching config value falls back to a default-constructed
        // InAppReviewConfig, so callers never receive null.
        return propValue as? InAppReviewConfig ?: InAppReviewConfig()
    }
}
