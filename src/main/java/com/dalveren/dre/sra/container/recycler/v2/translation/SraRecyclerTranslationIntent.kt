package com.dalveren.dre.sra.container.recycler.v2.translation

/**
 * Set carries a raw wire value that may match no known mode.
 */
internal sealed class SraRecyclerTranslationIntent {
    data class Set(val wireValue: String) : SraRecyclerTranslationIntent()

    data object Toggle : SraRecyclerTranslationIntent()
}
