/*
 * Every getter reads global state at call time, and none caches what it reads.
 */
package com.ixbevo.basesdk.plugin.module

import com.dalveren.app.infra.AppConfig
import com.ixbevo.basesdk.module.SdkConfig
import com.ixbevo.network.gateway.api.GatewayRegistry
import com.ixbevo.network.gateway.environment.config.EnvironmentConfig
import java.io.IOException

/**
 * The session and environment values of plugin builds: the host's region and environment config and
 * the host region's locale. The host gives plugins no session token, so reading one fails.
 */
object PluginSdkConfig : SdkConfig {
    /**
     * Kotlin declares no checked exception here, so Java callers are not forced to catch this
     * IOException.
     */
    override fun getAccessToken(): String = throw IOException("no session token for plugins")

    override fun getRefreshToken(): String = throw IOException("no session token for plugins")

    /**
     * This goes through GatewayRegistry's region scan, which throws IllegalStateException when the
     * host's region has no matching config.
     */
    override fun getEnvironment(): EnvironmentConfig = GatewayRegistry.getInstance().environmentConfig

    override fun getLocale(): String = AppConfig.REGION_LOCALE.toLanguageTag()
}
