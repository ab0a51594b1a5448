package com.dalveren.dre.sra.container.recycler.v2.layout

/**
 * Bundles the four placement rule choices that layout code reads together.
 */
internal data class SraRecyclerPlacementSemantics(
    val gapRounding: GapRounding,
    val heightAuthority: HeightAuthority,
    val gridColumnRounding: GridColumnRounding,
    val flowSectionSizeAuthority: FlowSectionSizeAuthority,
)
