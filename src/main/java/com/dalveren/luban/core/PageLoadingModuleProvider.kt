package com.dalveren.luban.core

/** Makes the module PageLoadingModule registered by PageLoadingModuleFetcher. */
class PageLoadingModuleProvider : ModuleProvider("com.dalveren.luban.module.pageloading.business.PageLoadingModule")
