package com.dalveren.luban.core

/** Makes the module TrafficModule registered by TrafficModuleFetcher. */
class TrafficModuleProvider : ModuleProvider("com.dalveren.luban.module.traffic.TrafficModule")
