package com.ixbevo.basesdk.plugin.module

import com.ixbevo.basesdk.module.LoggingModule

/** The logging module of plugin builds. */
object PluginLoggingModule : LoggingModule
