package com.dalveren.internetcall.model.param

/** The engine's settings: app key, region, environment and further keys. */
class ConfigOptions(@JvmField val appKey: String, @JvmField val region: String, @JvmField val environment: String, @JvmField val extra: Map<String, String>)
