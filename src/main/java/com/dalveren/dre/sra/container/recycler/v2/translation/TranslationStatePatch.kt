package com.dalveren.dre.sra.container.recycler.v2.translation

/**
 * A single mode change produced by the normalizer; the version is always one past the state it was
 * derived from.
 */
internal data class TranslationStatePatch(
    val mode: SraRecyclerTranslationMode,
    val version: Long,
    val scope: SraRecyclerTranslationScope = SraRecyclerTranslationScope,
    val source: SraRecyclerTranslationSource,
)
