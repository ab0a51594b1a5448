package com.dalveren.dre.sra.container.recycler.v2

/**
 * Layouts the container handles without a custom section plan.
 */
enum class BuiltInSectionLayout {
    LINEAR,
    GRID,
    FLOW,
    WATERFALL,
    ONE_PLUS_N
}
