package com.dalveren.dre.sra.container.recycler.v2.layout

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan

/** 布局代际的不可变计划。 */
internal data class SraRecyclerPlacementPlan(
    val version: Long,
    val sections: List<SraRecyclerLayoutPlan.Section>,
    val semantics: SraRecyclerPlacementSemantics
)
