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
) {
    companion object {
        // Static forms of the default hooks, for the Java function adapters beside the class.
        @JvmStatic
        fun emptyNativeDispatchAck() {}
        @JvmStatic
        fun emptyLayoutStable() {}
        @JvmStatic
        fun emptyRenderCommitted(quality: RenderCommitQuality) {}
        @JvmStatic
        fun emptyApplyFailed(throwable: Throwable) {}
    }
}
