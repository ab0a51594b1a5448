package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Outcome of a command; Failed may carry no cause, so handlers must accept null.
 */
sealed class SraRecyclerCommandCompletion {
    object Completed : SraRecyclerCommandCompletion()
    data class Failed(val cause: Throwable?) : SraRecyclerCommandCompletion()
    object Cancelled : SraRecyclerCommandCompletion()
}
