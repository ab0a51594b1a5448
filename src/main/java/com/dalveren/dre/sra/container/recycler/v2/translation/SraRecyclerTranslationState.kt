package com.dalveren.dre.sra.container.recycler.v2.translation

/**
 * Version 0 means nothing has been committed yet, and consumers skip work then.
 */
internal data class SraRecyclerTranslationState(
    val mode: SraRecyclerTranslationMode = SraRecyclerTranslationMode.ORIGINAL,
    val version: Long = 0,
)
