package com.dalveren.dre.sra.container.recycler.v2.transaction

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerDiffPlan
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult

/**
 * Previous is null when nothing has been committed yet; prepare and diff fields default to empty
 * until filled in.
 */
internal data class CommitBatch(
    val token: WorkToken,
    val previous: CommittedSnapshot?,
    val candidate: SraRecyclerTransactionCandidate,
    val preparedTokens: Set<CellPrepareToken> = emptySet(),
    val prepareResults: Map<CellPrepareToken, DrePrepareResult> = emptyMap(),
    val diffResult: SraRecyclerDiffPlan? = null,
)
