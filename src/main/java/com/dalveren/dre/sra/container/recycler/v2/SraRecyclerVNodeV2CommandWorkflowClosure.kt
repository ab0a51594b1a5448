package com.dalveren.dre.sra.container.recycler.v2

import java.util.concurrent.atomic.AtomicInteger

/**
 * Reads the counter again on each call, so callers see its latest value.
 */
internal class SraRecyclerVNodeV2CommandWorkflowClosure(
    private val receiver: AtomicInteger,
) : () -> Int {
    override fun invoke(): Int = receiver.get()
}
