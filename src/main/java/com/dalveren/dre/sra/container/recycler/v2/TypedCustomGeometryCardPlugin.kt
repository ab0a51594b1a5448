package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan

/**
 * Card plugin that builds its own section plan from a layout section and the compile context.
 */
interface TypedCustomGeometryCardPlugin : DeclarativeCardPlugin {
    fun createTypedSection(
        section: SraRecyclerLayoutPlan.Section,
        context: TypedSectionCompileContext,
    ): CustomSectionPlan
}
