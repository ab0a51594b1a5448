package com.dalveren.dre.sra.container.recycler.v2.layout

/**
 * Chooses which source decides a flow section's size.
 */
internal enum class FlowSectionSizeAuthority {
    DECLARED,
    VIEWPORT_AND_CONTENT,
}
