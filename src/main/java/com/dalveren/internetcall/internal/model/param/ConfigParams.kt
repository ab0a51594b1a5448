package com.dalveren.internetcall.internal.model.param

/** The engine's settings: app key, region, environment and further keys. */
class ConfigParams(@JvmField val appKey: String, @JvmField val region: String, @JvmField val environment: String, @JvmField val extra: Map<String, String>)
