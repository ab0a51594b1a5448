package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Data class equality compares both fingerprints, so two requirements match only when old and new
 * fingerprints agree.
 */
data class DiffRequirement(
    val oldItemsFingerprint: Long,
    val newItemsFingerprint: Long,
)
