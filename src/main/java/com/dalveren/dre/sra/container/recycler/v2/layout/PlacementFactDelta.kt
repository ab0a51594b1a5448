package com.dalveren.dre.sra.container.recycler.v2.layout

import com.dalveren.dre.sra.container.recycler.v2.NativeMeasurementFact
import com.dalveren.dre.sra.container.recycler.v2.YogaMeasurementFact

/**
 * Measurement facts gathered in one placement pass; EMPTY stands for no new facts.
 */
internal data class PlacementFactDelta(
    val yoga: List<YogaMeasurementFact> = emptyList(),
    val native: List<NativeMeasurementFact> = emptyList(),
) {
    companion object {
        val EMPTY = PlacementFactDelta()
    }
}
