/*
 * Holds switches read from the stability config. isOnDemandEnabled reads its flag on the first
 * access to its value. pre_create_rn_context_config instead reads its flag as soon as this object
 * is initialised, so preCreateConfig's lazy only defers handing out an object that already exists,
 * and both fields return the same instance.
 */
package com.dalveren.app.container.rn.react.perf

import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider

/**
 * The React Native container's optimisation switches, read from the stability config on first
 * use.
 */
object RNContainerOptHelper {
    private const val MODULE = "shopee_rn-performance-opt"

    /** Bundles missing on a page are downloaded on demand by native code (the JS side reads it). */
    @JvmField
    val isOnDemandEnabled: Lazy<Boolean> = lazy {
        StabilityConfigProvider.get().isEnabled("rn_native_on_demand", MODULE, null, false)
    }

    /**
     * Built eagerly, unlike isOnDemandEnabled: the config is queried when RNContainerOptHelper is
     * first touched, even if this field is never read.
     */
    @JvmField
    val pre_create_rn_context_config: PreCreateRNContextConfig = PreCreateRNContextConfig(
        StabilityConfigProvider.get().isEnabled("rn_remove_hermes_debug_execute", MODULE, null, false)
    )

    /** The pre-create config as the launch reads it. */
    @JvmField
    val preCreateConfig: Lazy<PreCreateRNContextConfig> = lazy { pre_create_rn_context_config }

    /** How the React context is pre-created (the steps besides the context are off by default). */
    class PreCreateRNContextConfig(@JvmField val enableRemoveHermesDebugExecute: Boolean) {
        /**
         * These three start false and are never read from config; they are public vars, so any
         * code can switch them on the shared instance after it exists.
         */
        @JvmField var setupOkHttpClientConfig = false
        @JvmField var enablePreLoadBaseBundle = false
        @JvmField var enableCreateContextInAsyncThread = false
    }
}
