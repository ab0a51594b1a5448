package com.dalveren.dre.sra.container.recycler.v2.layout

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementStrategy
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan

/** 从版本化计划和策略生成布局计划。 */
internal class SraRecyclerPlacementPlanner {

    /**
     * Sections and version pass through unchanged; only the strategy picks the rounding and height
     * rules.
     */
    fun compile(
        plan: SraRecyclerLayoutPlan,
        strategy: SraRecyclerMeasurementStrategy
    ): SraRecyclerPlacementPlan = SraRecyclerPlacementPlan(
        version = plan.version,
        sections = plan.sections,
        semantics = when (strategy) {
            // Yoga-only truncates gaps, spreads grid column remainders, and lets yoga height beat
            // the declared one.
            SraRecyclerMeasurementStrategy.YOGA_ONLY -> SraRecyclerPlacementSemantics(
                gapRounding = GapRounding.TRUNCATE,
                heightAuthority = HeightAuthority.YOGA_THEN_DECLARED,
                gridColumnRounding = GridColumnRounding.DISTRIBUTE,
                flowSectionSizeAuthority = strategy.getFlowSectionSizeAuthority()
            )
            // V1-compatible rounds gaps to nearest, uses equal grid column widths, and lets the
            // declared height win.
            SraRecyclerMeasurementStrategy.V1_COMPATIBLE -> SraRecyclerPlacementSemantics(
                gapRounding = GapRounding.NEAREST,
                heightAuthority = HeightAuthority.DECLARED_THEN_YOGA_THEN_NATIVE,
                gridColumnRounding = GridColumnRounding.V1_EQUAL_WIDTH,
                flowSectionSizeAuthority = strategy.getFlowSectionSizeAuthority()
            )
        }
    )
}
