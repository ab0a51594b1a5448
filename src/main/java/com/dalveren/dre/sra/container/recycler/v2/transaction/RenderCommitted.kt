package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Pairs the newly committed snapshot with the one it replaced; previous is null when nothing was
 * committed before.
 */
internal data class RenderCommitted(
    val token: WorkToken,
    val previous: CommittedSnapshot?,
    val current: CommittedSnapshot,
    val quality: RenderCommitQuality,
)
