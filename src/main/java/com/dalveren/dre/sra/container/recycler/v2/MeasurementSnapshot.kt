package com.dalveren.dre.sra.container.recycler.v2

/**
 * Lookups are keyed by CellMeasureKey; revision identifies which measurement pass produced this
 * snapshot.
 */
internal data class MeasurementSnapshot(
    val revision: Long,
    val yogaMeasurements: Map<CellMeasureKey, YogaMeasureResult>,
    val v1NativeMeasurements: Map<CellMeasureKey, V1NativeMeasureResult>,
) {
    /**
     * Returns null when no Yoga result exists for the key.
     */
    fun findYoga(key: CellMeasureKey): YogaMeasureResult? = yogaMeasurements[key]
    fun findV1Native(key: CellMeasureKey): V1NativeMeasureResult? = v1NativeMeasurements[key]
}
