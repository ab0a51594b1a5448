package com.dalveren.dre.sra.container.recycler.v2.render

/**
 * Raw Yoga layout values as floats; they may be NaN or infinite until classified.
 */
data class YogaLayoutSize(val widthPx: Float, val heightPx: Float)
