@file:JvmName("SraRecyclerPlacementPlannerKt")

package com.dalveren.dre.sra.container.recycler.v2.layout

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementStrategy

/**
 * Kept separate so the planner and other callers derive flow section sizing from the strategy the
 * same way.
 */
internal fun SraRecyclerMeasurementStrategy.getFlowSectionSizeAuthority(): FlowSectionSizeAuthority =
    when (this) {
        SraRecyclerMeasurementStrategy.YOGA_ONLY -> FlowSectionSizeAuthority.DECLARED
        SraRecyclerMeasurementStrategy.V1_COMPATIBLE -> FlowSectionSizeAuthority.VIEWPORT_AND_CONTENT
    }
