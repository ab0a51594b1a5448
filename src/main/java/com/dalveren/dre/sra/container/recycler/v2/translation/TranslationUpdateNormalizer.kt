package com.dalveren.dre.sra.container.recycler.v2.translation

internal class TranslationUpdateNormalizer {
    /**
     * Returns null when the intent changes nothing: an unknown wire value, or a mode equal to the
     * current one.
     */
    fun normalize(
        state: SraRecyclerTranslationState,
        intent: SraRecyclerTranslationIntent,
    ): TranslationStatePatch? {
        val nextMode = when (intent) {
            SraRecyclerTranslationIntent.Toggle -> when (state.mode) {
                SraRecyclerTranslationMode.ORIGINAL -> SraRecyclerTranslationMode.TRANSLATE
                SraRecyclerTranslationMode.TRANSLATE -> SraRecyclerTranslationMode.ORIGINAL
            }
            is SraRecyclerTranslationIntent.Set -> {
                // An unrecognized wire value drops the whole update instead of falling back to a
                // default mode.
                SraRecyclerTranslationMode.fromWireValue(intent.wireValue) ?: return null
            }
        }
        // Skipping no-op updates keeps the version from advancing when the mode is unchanged.
        if (nextMode == state.mode) return null
        // Property sets and toggles are tagged differently so consumers can tell where a change
        // came from.
        val source = when (intent) {
            is SraRecyclerTranslationIntent.Set -> SraRecyclerTranslationSource.PROPERTY
            SraRecyclerTranslationIntent.Toggle -> SraRecyclerTranslationSource.COMMAND
        }
        return TranslationStatePatch(
            mode = nextMode,
            version = state.version + 1L,
            source = source,
        )
    }
}
