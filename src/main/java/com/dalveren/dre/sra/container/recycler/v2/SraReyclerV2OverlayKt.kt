@file:JvmName("SraReyclerV2OverlayKt")

package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.Rect

/**
 * Returns a new Rect covering both rects, e.g. (0,10,50,60) and (20,0,80,40) give (0,0,80,60).
 * Neither input is modified.
 */
internal fun Rect.extendViewportBound(other: Rect): Rect =
    Rect(
        minOf(left, other.left),
        minOf(top, other.top),
        maxOf(right, other.right),
        maxOf(bottom, other.bottom),
    )
