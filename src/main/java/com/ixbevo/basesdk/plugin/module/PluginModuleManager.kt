/*
 * Both lookups read AppConfig anew on every call, so they follow its current values.
 */
package com.ixbevo.basesdk.plugin.module

import com.dalveren.app.infra.AppConfig
import com.ixbevo.basesdk.model.Environment2
import com.ixbevo.basesdk.model.Region
import java.util.Locale

/** The host app's region and server environment as the wallet plugins see them (from AppConfig). */
object PluginModuleManager {
    /**
     * Codes match ignoring case, so sg gives SG; an unmatched value gives null.
     */
    fun getRegion(): Region? = Region.values().firstOrNull { it.regionStr.equals(AppConfig.region, ignoreCase = true) }

    /**
     * The name is uppercased in the US locale so the device locale cannot change the result; uat
     * gives UAT, while prod or null gives LIVE.
     */
    fun getEnvironment(): Environment2 =
        Environment2.values().firstOrNull { it.name == AppConfig.getEnvironment()?.uppercase(Locale.US) } ?: Environment2.LIVE
}
