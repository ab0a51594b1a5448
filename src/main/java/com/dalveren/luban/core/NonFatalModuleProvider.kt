package com.dalveren.luban.core

/** Makes the module NonFatalModule registered by NonFatalModuleFetcher. */
class NonFatalModuleProvider : ModuleProvider("com.dalveren.luban.module.nonfatal.business.NonFatalModule")
