/*
 * Looks up an A/B test value by key through the toggle provider registered for the default
 * namespace.
 */
package com.dalveren.leego.vaf.virtualview.Helper

import com.dalveren.leego.adapter.DREAdapter

/**
 * A/B test values for the virtual-view renderer, read through the engine's toggle provider of the
 * default namespace; null when there is none.
 */
object AbTestAndToggleUtils {
    @JvmStatic
    fun getAbTestValue(key: String): String? =
        DREAdapter.getIToggleValueProvider("_HUMMER_SDK_NAMESPACE_DEFAULT_")?.getValueOfABTestFeatureKey(key)
}
