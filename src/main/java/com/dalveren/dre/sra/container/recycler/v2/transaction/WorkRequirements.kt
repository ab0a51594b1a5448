package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Empty defaults mean no preparing, no retained tokens and no diff.
 */
internal data class WorkRequirements(
    val prepare: Set<PrepareRequirement> = emptySet(),
    val retainedPreparedTokens: Set<CellPrepareToken> = emptySet(),
    val diff: DiffRequirement? = null
)
