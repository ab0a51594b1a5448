/*
 * EMPTY carries version 0 and no rects; as a data class, two snapshots are equal when their
 * version and every rect match.
 */
package com.dalveren.dre.sra.container.recycler.v2.interaction

import android.graphics.Rect

/**
 * The on-screen rects of the cells the forbidden-area config names, for one config version.
 */
data class ForbiddenAreaVisibleRegionSnapshot(
    val pluginVersion: Long,
    val forbiddenRegions: List<Rect>
) {
    companion object {
        val EMPTY = ForbiddenAreaVisibleRegionSnapshot(0L, emptyList())
    }
}
