package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Pairs a candidate with the token under which it was committed.
 */
internal data class CommittedSnapshot(
    val token: WorkToken,
    val value: SraRecyclerTransactionCandidate,
)
