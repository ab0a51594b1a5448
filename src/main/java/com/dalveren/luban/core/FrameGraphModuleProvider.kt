package com.dalveren.luban.core

/** Makes the module FrameGraphModule registered by FrameGraphModuleFetcher. */
class FrameGraphModuleProvider : ModuleProvider("com.dalveren.luban.module.framegraph.business.FrameGraphModule")
