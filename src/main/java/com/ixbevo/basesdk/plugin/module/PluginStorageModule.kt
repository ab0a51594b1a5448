package com.ixbevo.basesdk.plugin.module

import com.ixbevo.basesdk.module.StorageModule

/** The storage module of plugin builds. */
class PluginStorageModule : StorageModule
