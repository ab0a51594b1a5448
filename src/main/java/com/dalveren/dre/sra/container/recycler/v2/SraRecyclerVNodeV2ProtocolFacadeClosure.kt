package com.dalveren.dre.sra.container.recycler.v2

import java.util.concurrent.atomic.AtomicReference

/**
 * Reads the current value at each call; a null or non-Float value throws ClassCastException.
 */
internal class SraRecyclerVNodeV2ProtocolFacadeClosure(
    private val receiver: AtomicReference<*>,
) : () -> Float {
    override fun invoke(): Float = receiver.get() as Float
}
