package com.dalveren.dre.sra.container.recycler.v2

/**
 * A measurement is tied to one plan version, layout hash, content version and width constraint.
 */
data class BoundMeasurement(
    val stableKey: String,
    val planVersion: Long,
    val layoutHash: Int,
    val contentVersion: Int,
    val widthConstraintPx: Int,
    val measuredWidthPx: Int,
    val measuredHeightPx: Int
)
