package com.dalveren.app.biz.deeplink.impl.decouple

import com.dalveren.app.infra.AppConfig

/** Switches of the deep-link module. */
object DeepLinkFeatureFlags {
    /** Whether the app talks to the live environment. */
    val isProduction: Boolean
        get() = AppConfig.getEnvironment() == "live"
}
