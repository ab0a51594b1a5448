package com.dalveren.dre.sra.container.recycler.v2

/**
 * Size in px from a V1 native measurement.
 */
internal data class V1NativeMeasureResult(
    val widthPx: Int,
    val heightPx: Int,
)
