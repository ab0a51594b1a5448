package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Ending of a unit of work; every variant except Committed carries the WorkToken, so Committed is
 * only matched by its RenderCommitted.
 */
internal sealed class Terminal {
    data class Committed(val committed: RenderCommitted) : Terminal()
    data class Completed(val token: WorkToken, val committed: CommittedSnapshot?) : Terminal()
    data class Cancelled(val token: WorkToken, val reason: CancellationReason) : Terminal()
    data class Failed(val token: WorkToken, val cause: Throwable?) : Terminal()
}
