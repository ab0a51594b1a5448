package com.dalveren.luban.api.lcp

import android.graphics.RectF

/**
 * One sample of the visible-area computation, with the view rectangles optional to keep samples
 * light.
 */
data class LcpSequenceDebugItem(
    val time: Long,
    val areaRateInternal : Int,
    val inScreenViewCount : Int,
    val computeAreaViewCount : Int,
    val inScreenViews : List<RectF>?,
    val computeAreaViews: List<RectF>?
)
