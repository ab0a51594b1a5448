package com.dalveren.dre.sra.container.recycler.v2

import kotlin.math.max

/**
 * Turns recycler item lifecycle facts into BIND / LAYOUT / DISPLAY / UNBIND events.
 *
 * This class only consumes [SraRecyclerItemLifecycleFact]s and holds no RecyclerView or ViewHolder reference.
 * State is keyed by `recyclerBindId`, and every event carries the token it refers to.
 *
 * - BIND: the first fact of a bind instance emits exactly one [SraRecyclerItemLifecycleEvent.Type.BIND]; for the
 *   same recyclerBindId, REBIND, REHOST or duplicate facts only update the latest token.
 * - LAYOUT: emitted only when the layout signature (geometryVersion + presentationId) differs from the last
 *   emitted one; duplicate facts do not repeat LAYOUT.
 * - DISPLAY: emitted when a presentation of a live binding turns from invisible to visible.
 * - UNBIND: emitted on the unbound fact and clears the binding's state (unknown recyclerBindIds are dropped).
 */
internal class SraRecyclerItemLifecyclePublisher(
    private val sink: (SraRecyclerItemLifecycleEvent) -> Unit,
) {

    data class LayoutSignature(
        val geometryVersion: Long,
        val presentationId: Long,
    )

    data class State(
        var token: SraRecyclerNativeBindingRegistry.Token,
        var lastLayout: LayoutSignature? = null,
        var visible: Boolean = false,
    )

    /** Live bind instances: recyclerBindId -> latest token + last emitted layout signature + visibility flag. */
    private val states = LinkedHashMap<RecyclerBindId, State>()
    /** Highest ended recyclerBindId; ids at or below it cannot reopen a bind lifetime. */
    private var endedBindIdHighWaterMark = 0L

    fun accept(fact: SraRecyclerItemLifecycleFact) {
        when (fact) {
            is SraRecyclerItemLifecycleFact.Binding.Bound -> {
                val bindToken = fact.token
                // Ids at or below the high-water mark belong to bind lifetimes that already ended,
                // so a late or replayed Bound fact cannot revive them. A repeated Bound for a live
                // id is dropped, so BIND fires once per id.
                if (bindToken.recyclerBindId.value <= endedBindIdHighWaterMark ||
                    bindToken.recyclerBindId in states
                ) {
                    return
                }
                states[bindToken.recyclerBindId] = State(token = bindToken)
                emit(SraRecyclerItemLifecycleEvent.Type.BIND, bindToken)
            }

            is SraRecyclerItemLifecycleFact.Binding.Rebound -> {
                updateToken(fact.previous, fact.current, rehosted = false)
            }

            is SraRecyclerItemLifecycleFact.Binding.Rehosted -> {
                updateToken(fact.previous, fact.current, rehosted = true)
            }

            is SraRecyclerItemLifecycleFact.Binding.Unbound -> {
                val state = states[fact.token.recyclerBindId]
                // A stale Unbound, carrying an older sourceVersion or presentationId or another
                // dreKey than the live token, is ignored so it cannot end the newer binding.
                if (state == null || !sameBindingOrNewer(state.token, fact.token)) return
                states.remove(fact.token.recyclerBindId)
                // Raising the mark here is what keeps a later Bound with this or a lower id from
                // reopening the binding.
                endedBindIdHighWaterMark = max(endedBindIdHighWaterMark, fact.token.recyclerBindId.value)
                sink(
                    SraRecyclerItemLifecycleEvent(
                        type = SraRecyclerItemLifecycleEvent.Type.UNBIND,
                        token = fact.token,
                        unbindReason = fact.reason,
                    )
                )
            }

            is SraRecyclerItemLifecycleFact.Presentation -> {
                val state = states[fact.token.recyclerBindId] ?: return
                if (!sameBindingOrNewer(state.token, fact.token)) return
                // The stored token only moves forward. A fact that passes the check with equal
                // versions keeps the current token.
                if (fact.token.sourceVersion > state.token.sourceVersion ||
                    fact.token.presentationId > state.token.presentationId
                ) {
                    state.token = fact.token
                }
                // Example: geometryVersion 3 and presentationId 5 give LayoutSignature(3, 5). A
                // repeat of it emits nothing, but a change to geometryVersion 4 emits LAYOUT
                // again.
                val signature = LayoutSignature(fact.geometryVersion, fact.token.presentationId)
                if (state.lastLayout != signature) {
                    state.lastLayout = signature
                    sink(
                        SraRecyclerItemLifecycleEvent(
                            type = SraRecyclerItemLifecycleEvent.Type.LAYOUT,
                            token = fact.token,
                            geometryVersion = fact.geometryVersion,
                            bounds = fact.bounds,
                        )
                    )
                }
                when {
                    // DISPLAY fires only on the invisible-to-visible edge. Repeated visible facts
                    // stay silent until an invisible fact or HostDetached clears the flag.
                    fact.visible && !state.visible -> {
                        state.visible = true
                        emit(SraRecyclerItemLifecycleEvent.Type.DISPLAY, fact.token)
                    }
                    !fact.visible -> state.visible = false
                }
            }

            SraRecyclerItemLifecycleFact.HostDetached -> {
                // Detaching the host hides every live item; the next visible presentation emits DISPLAY again.
                states.values.forEach { it.visible = false }
            }
        }
    }

    private fun emit(type: SraRecyclerItemLifecycleEvent.Type, token: SraRecyclerNativeBindingRegistry.Token) {
        sink(SraRecyclerItemLifecycleEvent(type = type, token = token))
    }

    private fun sameBindingOrNewer(
        existing: SraRecyclerNativeBindingRegistry.Token,
        incoming: SraRecyclerNativeBindingRegistry.Token,
    ): Boolean {
        // All four conditions must hold: same bind id and dreKey, and neither version counter may
        // go backwards.
        return incoming.recyclerBindId == existing.recyclerBindId &&
            incoming.dreKey == existing.dreKey &&
            incoming.sourceVersion >= existing.sourceVersion &&
            incoming.presentationId >= existing.presentationId
    }

    private fun updateToken(
        previous: SraRecyclerNativeBindingRegistry.Token,
        current: SraRecyclerNativeBindingRegistry.Token,
        rehosted: Boolean,
    ) {
        val state = states[previous.recyclerBindId] ?: return
        // Only applies when `previous` is exactly the stored token and the bind id and dreKey are
        // unchanged. Out-of-order or cross-binding updates are dropped.
        if (state.token != previous || current.recyclerBindId != previous.recyclerBindId || current.dreKey != previous.dreKey) return
        state.token = current
        if (rehosted) {
            // Forces LAYOUT to be emitted again on the next presentation, even with the same presentationId.
            state.lastLayout = null
        }
    }

    /** Test / diagnostic: number of live bind instances currently tracked by this publisher. */
    internal fun liveCount(): Int = states.size
}
