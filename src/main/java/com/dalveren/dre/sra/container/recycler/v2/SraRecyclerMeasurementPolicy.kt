package com.dalveren.dre.sra.container.recycler.v2

/**
 * Decides how cell heights are measured and which measurement facts are kept, per strategy.
 */
internal interface SraRecyclerMeasurementPolicy {
    val strategy: SraRecyclerMeasurementStrategy
    fun shouldPrepareYoga(): Boolean = true
    /**
     * By default a native wrap-content measure is needed exactly when Yoga was not prepared.
     */
    fun requiresNativeWrapContentMeasure(yogaPrepared: Boolean): Boolean = !yogaPrepared
    fun resolveFlowYoga(key: CellMeasureKey): YogaMeasureResult?
    fun accept(fact: CellMeasurementFact): Boolean
    fun resolveCommittedHeight(key: CellMeasureKey, fallbackHeight: Int?): Int
    fun resolveProvisionalHeight(key: CellMeasureKey): Int
    fun hasCommittedMeasurement(key: CellMeasureKey, expectedWidthPx: Int?): Boolean
    fun hasYogaMeasurement(key: CellMeasureKey): Boolean
}
