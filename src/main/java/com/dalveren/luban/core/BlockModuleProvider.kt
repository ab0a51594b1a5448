package com.dalveren.luban.core

/** Makes the module BlockModule registered by BlockModuleFetcher. */
class BlockModuleProvider : ModuleProvider("com.dalveren.luban.module.block.business.BlockModule")
