/*
 * Caches providers by plugin id in a concurrent map; a miss builds one reflectively through its
 * public no-argument constructor.
 */
package com.dalveren.app.plugin

import com.dalveren.base.BaseFeatureProvider
import java.util.concurrent.ConcurrentHashMap

/**
 * Makes each plugin's entry once, by its class name; a plugin whose entry is not in the app
 * answers null.
 */
object FeatureProviderLoader {
    private val providers = ConcurrentHashMap<String, BaseFeatureProvider>()

    @JvmStatic
    fun getProvider(loader: LaunchLogger): BaseFeatureProvider? {
        providers[loader.pluginId]?.let { return it }
        val provider = try {
            Class.forName(loader.providerClassName).getDeclaredConstructor().newInstance() as BaseFeatureProvider
        } catch (e: ClassNotFoundException) {
            return null
        }
        // Two threads may both build a provider; putIfAbsent keeps the first one stored, both
        // callers return it, and the extra instance is dropped.
        return providers.putIfAbsent(loader.pluginId, provider) ?: provider
    }
}
