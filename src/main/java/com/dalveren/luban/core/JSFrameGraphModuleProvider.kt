package com.dalveren.luban.core

/** Makes the module JSFrameGraphModule registered by JSFrameGraphModuleFetcher. */
class JSFrameGraphModuleProvider : ModuleProvider("com.dalveren.luban.module.jsframegraph.business.JSFrameGraphModule")
