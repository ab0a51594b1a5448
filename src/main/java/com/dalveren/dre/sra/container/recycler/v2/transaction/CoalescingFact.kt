package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Data class equality covers both tokens, both operation names and the count, so facts compare by
 * value.
 */
internal data class CoalescingFact(
    val supersededToken: WorkToken,
    val replacementToken: WorkToken,
    val activeOperation: String,
    val incomingOperation: String,
    val commandCount: Int,
)
