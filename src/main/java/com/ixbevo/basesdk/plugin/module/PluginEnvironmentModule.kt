package com.ixbevo.basesdk.plugin.module

import com.ixbevo.basesdk.module.EnvironmentModule

/** The environment module of plugin builds. */
object PluginEnvironmentModule : EnvironmentModule
