package com.dalveren.luban.core

/** Makes the module Storage2Module registered by Storage2ModuleFetcher. */
class Storage2ModuleProvider : ModuleProvider("com.dalveren.luban.module.storage2.Storage2Module")
