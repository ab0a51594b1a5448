package com.dalveren.dre.sra.container.recycler.v2

/**
 * Selects the measurement policy built by createPolicy.
 */
internal enum class SraRecyclerMeasurementStrategy {
    YOGA_ONLY,
    V1_COMPATIBLE,
}
