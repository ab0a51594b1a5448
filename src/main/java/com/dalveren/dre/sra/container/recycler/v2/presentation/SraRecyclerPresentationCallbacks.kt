package com.dalveren.dre.sra.container.recycler.v2.presentation

import com.dalveren.dre.sra.container.recycler.v2.transaction.RenderCommitQuality

/**
 * Every callback defaults to a no-op lambda, so callers override only the events they need and
 * invocations never require null checks.
 */
data class SraRecyclerPresentationCallbacks(
    val onNativeDispatchAck: () -> Unit = {},
    val onLayoutStable: () -> Unit = {},
    val onRenderCommitted: (RenderCommitQuality) -> Unit = {},
    val onApplyFailed: (Throwable) -> Unit = {}
)
