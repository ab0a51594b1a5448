package com.dalveren.dre.sra.container.recycler.v2

/**
 * Size in px from a Yoga measurement, together with the prepare token it came from.
 */
internal data class YogaMeasureResult(
    val widthPx: Int,
    val heightPx: Int,
    val prepareToken: Long,
)
