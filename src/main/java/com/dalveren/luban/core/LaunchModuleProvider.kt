package com.dalveren.luban.core

/** Makes the module LaunchModule registered by LaunchModuleFetcher. */
class LaunchModuleProvider : ModuleProvider("com.dalveren.luban.module.launch.business.LaunchModule")
