package com.dalveren.dre.sra.container.recycler.v2.render

/** A DRE Yoga measurement in Android pixels. */
data class DreYogaMeasurement(val widthPx: Int, val heightPx: Int)
