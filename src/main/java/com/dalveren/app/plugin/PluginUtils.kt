package com.dalveren.app.plugin

import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.ViewManagerRegistry
import java.util.WeakHashMap

/**
 * The plugin loader's shared settings and the view managers plugins add to a running React
 * context (kept by context, and put into its UI manager's registry).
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
        viewManagers.getOrPut(reactContext) { ArrayList() }.addAll(managers)
        addToUIManager(reactContext, managers)
    }

    @Synchronized
    fun registerViewManagersV2(reactContext: com.facebook.shopee.react.bridge.ReactContext, managers: List<Any>) {
        viewManagers.getOrPut(reactContext) { ArrayList() }.addAll(managers)
        addToUIManager(reactContext, managers)
    }

    /** Stock React Native's registry takes no managers once built, so they go into its map by name. */
    private fun addToUIManager(reactContext: com.facebook.react.bridge.ReactContext, managers: List<Any>) {
        val registry = reactContext.getNativeModule(UIManagerModule::class.java)?.viewManagerRegistry_DO_NOT_USE ?: return
        @Suppress("UNCHECKED_CAST")
        val byName = ViewManagerRegistry::class.java.getDeclaredField("mViewManagers")
            .apply { isAccessible = true }.get(registry) as MutableMap<String, ViewManager<*, *>>
        synchronized(registry) { managers.filterIsInstance<ViewManager<*, *>>().forEach { byName[it.name] = it } }
    }
}
