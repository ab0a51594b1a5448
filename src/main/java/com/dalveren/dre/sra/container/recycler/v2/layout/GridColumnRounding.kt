package com.dalveren.dre.sra.container.recycler.v2.layout

/**
 * Chooses how column widths absorb leftover pixels.
 */
internal enum class GridColumnRounding {
    DISTRIBUTE,
    V1_EQUAL_WIDTH,
}
