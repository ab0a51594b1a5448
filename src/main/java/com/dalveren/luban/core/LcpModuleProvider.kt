package com.dalveren.luban.core

/** Makes the module LcpModule registered by LcpModuleFetcher. */
class LcpModuleProvider : ModuleProvider("com.dalveren.luban.module.lcp.business.LcpModule")
