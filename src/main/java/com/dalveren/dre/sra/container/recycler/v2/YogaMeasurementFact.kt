package com.dalveren.dre.sra.container.recycler.v2

/**
 * Measurement fact for one cell key, holding the Yoga size and its prepare token.
 */
internal data class YogaMeasurementFact(
    val key: CellMeasureKey,
    val widthPx: Int,
    val heightPx: Int,
    val prepareToken: Long,
) : CellMeasurementFact
