/*
 * Both getters ask the current provider on each call with a null default, so under the built-in
 * defaults every key gives null.
 */
package com.dalveren.app.stability

import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider

/**
 * Stability switches read as strings from the stability config provider.
 */
object StabilityConfig {
    @JvmStatic
    fun get(key: String): String? = StabilityConfigProvider.get().getString(key, null)

    @JvmStatic
    fun getString(key: String): String? = get(key)
}
