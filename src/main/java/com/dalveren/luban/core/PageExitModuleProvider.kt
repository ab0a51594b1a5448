package com.dalveren.luban.core

/** Makes the module PageExitModule registered by PageExitModuleFetcher. */
class PageExitModuleProvider : ModuleProvider("com.dalveren.luban.module.pageexit.business.PageExitModule")
