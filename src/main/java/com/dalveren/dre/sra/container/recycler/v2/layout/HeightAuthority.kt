package com.dalveren.dre.sra.container.recycler.v2.layout

/**
 * Fallback order of height sources, first usable wins.
 */
internal enum class HeightAuthority {
    YOGA_THEN_DECLARED,
    DECLARED_THEN_YOGA_THEN_NATIVE,
}
