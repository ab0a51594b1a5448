package com.dalveren.dre.sra.container.recycler.v2

/**
 * Any change in width, density, font scale or content version produces a different key.
 */
data class CellMeasureKey(
    val dreKey: String,
    val templateType: String,
    val widthSpecPx: Int,
    val layoutHash: Int,
    val density: Float,
    val fontScale: Float,
    val contentVersion: Int = 0
)
