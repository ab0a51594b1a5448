/*
 * Each call reads the registry afresh, so the result reflects only the bindings present at that
 * moment; how a binding becomes a rect is injected, and the state's version is copied onto the
 * snapshot. Because keys without a rect are dropped, list indexes need not match the key indexes.
 */
package com.dalveren.dre.sra.container.recycler.v2.interaction

import android.graphics.Rect
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNativeBindingRegistry

/**
 * Resolves the config's cell keys, in config order, to the visible rects of their bound views;
 * a key with no binding or no visible rect gives no region.
 */
internal class ForbiddenAreaVisibleRegionResolver(
    private val registry: SraRecyclerNativeBindingRegistry,
    private val visibleRectResolver: (SraRecyclerNativeBindingRegistry.BindingSnapshot) -> Rect?
) {
    fun resolve(state: ForbiddenAreaCompatibilityPlugin.State): ForbiddenAreaVisibleRegionSnapshot =
        ForbiddenAreaVisibleRegionSnapshot(
            pluginVersion = state.version,
            forbiddenRegions = state.spec.dreKeys.mapNotNull { key ->
                registry.bindingForDreKey(key)?.let(visibleRectResolver)
            }
        )
}
