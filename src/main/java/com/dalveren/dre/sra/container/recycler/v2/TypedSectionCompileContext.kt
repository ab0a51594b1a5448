package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan

/**
 * Pixel geometry and display metrics for compiling one section. measureHeight returns the height
 * in px of an item at a given width.
 */
data class TypedSectionCompileContext(
    val contentLeftPx: Int,
    val contentTopPx: Int,
    val contentWidthPx: Int,
    val density: Float,
    val fontScale: Float,
    val measureHeight: (item: SraRecyclerLayoutPlan.Item, widthPx: Int) -> Int,
)
