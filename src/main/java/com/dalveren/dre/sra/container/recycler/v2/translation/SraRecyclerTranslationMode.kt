package com.dalveren.dre.sra.container.recycler.v2.translation

internal enum class SraRecyclerTranslationMode(
    val wireValue: String,
) {
    ORIGINAL("original"),
    TRANSLATE("translate"),
    ;

    companion object {
        /**
         * Returns null for null or unknown strings, so callers must handle an unrecognised mode.
         */
        fun fromWireValue(value: String?): SraRecyclerTranslationMode? {
            return entries.firstOrNull { it.wireValue == value }
        }
    }
}
