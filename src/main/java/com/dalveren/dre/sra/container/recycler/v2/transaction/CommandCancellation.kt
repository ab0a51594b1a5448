package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * RuntimeException with suppression and stack trace disabled, so throwing it costs no stack
 * capture; only the reason is carried.
 */
class CommandCancellation(
    val reason: CancellationReason,
) : RuntimeException(null, null, false, false)
