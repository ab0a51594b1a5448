package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.Rect

/**
 * Rects are local to the section, and heightPx is the section's total height.
 */
data class CustomSectionPlan(
    val localRects: List<Rect>,
    val heightPx: Int
)
