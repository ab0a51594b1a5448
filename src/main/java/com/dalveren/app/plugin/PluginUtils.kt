/*
 * Holds plugin-loader state shared by the whole app in one object. The module set is computed once
 * from ScanSourceUtil's plugins and keeps only entries that have a dynamic feature module. Both
 * register methods lock the object and append to one weak map keyed by context.
 */
package com.dalveren.app.plugin

import java.util.WeakHashMap

/**
 * The plugin loader's shared settings and the view managers plugins add to a running React
 * context (kept by context until its UI manager takes them).
 */
object PluginUtils {
    /** Dynamic feature modules that are preinstalled plugins: installing one runs the preinstall first. */
    @JvmField
    val preinstallModules: Set<String> = ScanSourceUtil.plugins.mapNotNull { it.dfModule?.name }.toSet()

    /** Whether a React context extends its native modules under its own lock (the patched React Native's switch). */
    @JvmField
    var extendNativeModulesSynchronized = true

    private val viewManagers = WeakHashMap<Any, MutableList<Any>>()

    @Synchronized
    fun registerViewManagers(reactContext: com.facebook.react.bridge.ReactContext, managers: List<Any>) {
        // A second call for the same context appends to its list, so a manager passed twice is
        // listed twice.
        viewManagers.getOrPut(reactContext) { ArrayList() }.addAll(managers)
    }

    @Synchronized
    fun registerViewManagersV2(reactContext: com.facebook.shopee.react.bridge.ReactContext, managers: List<Any>) {
        viewManagers.getOrPut(reactContext) { ArrayList() }.addAll(managers)
    }
}
