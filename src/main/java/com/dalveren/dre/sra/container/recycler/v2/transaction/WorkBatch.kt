package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Everything one run of work needs; previous is null when nothing has been committed yet.
 */
internal data class WorkBatch(
    val token: WorkToken,
    val previous: CommittedSnapshot?,
    val candidate: SraRecyclerTransactionCandidate,
    val prepareTokens: Set<CellPrepareToken>,
    val diffToken: DiffToken?
)
