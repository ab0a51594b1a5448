package com.ixbevo.basesdk.plugin.module

import com.ixbevo.basesdk.module.RegionModule

/** The region module of plugin builds. */
object PluginRegionModule : RegionModule
