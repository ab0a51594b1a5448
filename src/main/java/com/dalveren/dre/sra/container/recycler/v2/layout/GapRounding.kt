package com.dalveren.dre.sra.container.recycler.v2.layout

/**
 * Chooses how fractional gaps become whole pixels.
 */
internal enum class GapRounding {
    TRUNCATE,
    NEAREST,
}
