package com.dalveren.dre.sra.container.recycler.v2

import java.util.concurrent.atomic.AtomicReference

/**
 * Reads the reference on every call, so later writes show up; a non-Float value throws
 * ClassCastException.
 */
internal class SraRecyclerVNodeV2CommandWorkflowClosure2(
    private val receiver: AtomicReference<*>,
) : () -> Float {
    override fun invoke(): Float = receiver.get() as Float
}
