/*
 * Exposes the product page prefetch switch as a single process-wide instance, which Java and
 * Kotlin both reach through getInstance.
 */
package com.dalveren.app.biz.launch.impl.ui.prefetch

import com.dalveren.app.container.rn.perf.RnPerfConfig

/** The product page's prefetch switch "enable_native_prefetch_mod" of the performance config. */
class PdpPrefetchConfig private constructor() {

    /**
     * No value is kept here, so each call asks RnPerfConfig again.
     */
    fun enableNativePrefetchMod(): Boolean = RnPerfConfig.flag("enable_native_prefetch_mod")

    companion object {
        private val INSTANCE = PdpPrefetchConfig()

        @JvmStatic
        fun getInstance(): PdpPrefetchConfig = INSTANCE
    }
}
