/*
 * Reads the cart_optimisation_android switch of the order module from the stability config on
 * every call; it is false when unset.
 */
package com.dalveren.app.container.rn.perf

import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider

/**
 * Whether the cart pages run their optimised path (the JS side reads it as a constant; off by
 * default).
 */
object CartOptimisationConfig {
    @JvmStatic
    fun isEnabled(): Boolean =
        StabilityConfigProvider.get().isEnabled("cart_optimisation_android", "order", null, false)
}
