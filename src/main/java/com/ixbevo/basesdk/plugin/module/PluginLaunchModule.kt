package com.ixbevo.basesdk.plugin.module

import com.ixbevo.basesdk.module.LaunchModule

/** The launch module of plugin builds. */
object PluginLaunchModule : LaunchModule
