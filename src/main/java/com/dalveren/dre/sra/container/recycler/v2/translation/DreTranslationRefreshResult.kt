package com.dalveren.dre.sra.container.recycler.v2.translation

/**
 * The adapter requests a layout refresh only when both flags are true.
 */
internal data class DreTranslationRefreshResult(
    val refreshed: Boolean,
    val layoutMayChange: Boolean,
)
