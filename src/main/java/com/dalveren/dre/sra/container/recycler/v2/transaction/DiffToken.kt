package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Ties a fingerprint pair to one work token, so equal fingerprints under different tokens are
 * distinct.
 */
internal data class DiffToken(
    val work: WorkToken,
    val oldItemsFingerprint: Long,
    val newItemsFingerprint: Long,
)
