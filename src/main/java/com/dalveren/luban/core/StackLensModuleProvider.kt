package com.dalveren.luban.core

/** Makes the module StackLensModule registered by StackLensModuleFetcher. */
class StackLensModuleProvider : ModuleProvider("com.dalveren.luban.module.stacklens.business.StackLensModule")
