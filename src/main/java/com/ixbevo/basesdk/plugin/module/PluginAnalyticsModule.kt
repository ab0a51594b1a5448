package com.ixbevo.basesdk.plugin.module

import com.ixbevo.basesdk.module.AnalyticsModule

/** The analytics module of plugin builds. */
object PluginAnalyticsModule : AnalyticsModule
