package com.dalveren.dre.sra.container.recycler.v2

import java.util.concurrent.atomic.AtomicBoolean

internal class SraRecyclerItemSpliceCompletion(
    private val deliver: (SraRecyclerItemSpliceResult) -> Unit,
) {
    /**
     * The compare-and-set guarantees `deliver` runs at most once, even when several threads race
     * to complete.
     */
    private val done = AtomicBoolean(false)
    @Volatile
    var committed: Boolean = false

    /**
     * Returns false, without delivering, when a result was already delivered.
     */
    fun complete(result: SraRecyclerItemSpliceResult): Boolean {
        if (!done.compareAndSet(false, true)) return false
        deliver(result)
        return true
    }

    val isDone: Boolean
        get() = done.get()
}
