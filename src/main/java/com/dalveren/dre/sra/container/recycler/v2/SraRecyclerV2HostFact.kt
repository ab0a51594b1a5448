package com.dalveren.dre.sra.container.recycler.v2

/**
 * Every fact the host reports is one of these three variants, so a when over them can be
 * exhaustive.
 */
internal sealed interface SraRecyclerV2HostFact {
    data class Lifecycle(val attached: Boolean) : SraRecyclerV2HostFact

    data class Interaction(
        val value: SraRecyclerV2Interaction,
        val snapshot: SraRecyclerV2HostScrollSnapshot
    ) : SraRecyclerV2HostFact

    /**
     * Counts and velocities default to zero, so a fact only carries the values for its phase. A
     * null accepted means no accept decision is recorded. The snapshot is a function, so it is
     * read only when called.
     */
    data class NestedScroll(
        val role: SraRecyclerV2NestedRole,
        val phase: SraRecyclerV2NestedPhase,
        val type: Int,
        val requestedX: Int = 0,
        val requestedY: Int = 0,
        val consumedX: Int = 0,
        val consumedY: Int = 0,
        val unconsumedX: Int = 0,
        val unconsumedY: Int = 0,
        val velocityX: Float = 0f,
        val velocityY: Float = 0f,
        val accepted: Boolean? = null,
        val snapshot: () -> SraRecyclerV2HostScrollSnapshot
    ) : SraRecyclerV2HostFact
}
