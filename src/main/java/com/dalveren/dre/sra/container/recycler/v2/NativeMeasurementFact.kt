package com.dalveren.dre.sra.container.recycler.v2

/**
 * Measured cell size in pixels for the given key.
 */
data class NativeMeasurementFact(
    val key: CellMeasureKey,
    val widthPx: Int,
    val heightPx: Int,
) : CellMeasurementFact
