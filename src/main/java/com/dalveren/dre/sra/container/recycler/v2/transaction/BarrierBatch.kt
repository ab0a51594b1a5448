package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * committed is null when the barrier carries no committed snapshot.
 */
internal data class BarrierBatch(
    val token: WorkToken,
    val committed: CommittedSnapshot?,
)
