package com.ixbevo.basesdk.plugin.module

import com.ixbevo.basesdk.module.NavigationModule

/** The navigation module of plugin builds. */
object PluginNavigationModule : NavigationModule
