package com.dalveren.dre.sra.container.recycler.v2.translation

/**
 * Reapplying committed state always tags the patch as PROPERTY.
 */
internal enum class SraRecyclerTranslationSource {
    COMMAND,
    PROPERTY,
}
