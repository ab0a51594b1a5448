package com.dalveren.dre.sra.container.recycler.v2.impression

import android.os.Handler
import android.os.Looper
import com.dalveren.dre.sra.container.recycler.v2.RecyclerBindId
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerItemLifecycleFact
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNativeBindingRegistry
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNativeBindingRegistry.Fact
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

/**
 * Owns DRE impression tracking as a cell-item lifecycle peer.
 * BindingRegistry anchors, native facts and item presentation facts are treated as
 * orthogonal facts. Visibility check and unbind are emitted by different owners.
 */
internal class DreImpressionBindingAdapter(
    private val bindingRegistry: SraRecyclerNativeBindingRegistry,
    private val bridge: DreImpressionBridge,
    private val postToMain: (() -> Unit) -> Unit = { task -> Handler(Looper.getMainLooper()).post { task() } },
) {
    // Maps each bind id to the DRE root currently bound for it; insertion order is kept for
    // release.
    private val boundRoots = LinkedHashMap<RecyclerBindId, DREViewBase>()
    private val visible = LinkedHashMap<RecyclerBindId, Boolean>()
    // Registration happens during construction, so facts can arrive before any presentation fact.
    private val stopObserving = bindingRegistry.observeFacts(::onBindingFact)
    private var visibilityCheckPosted = false
    private var released = false

    private fun onBindingFact(fact: Fact) {
        when (fact) {
            is Fact.Bound -> bindIfNeeded(fact.current)
            is Fact.Rebound -> {
                val recyclerBindId = fact.current.token.recyclerBindId
                // A rebind always drops the old root first, even when the new snapshot carries the
                // same root instance.
                boundRoots.remove(recyclerBindId)?.let { safeUnbindRoot(it) }
                bindIfNeeded(fact.current)
            }
            is Fact.Rehosted -> bindIfNeeded(fact.current)
            is Fact.Unbound -> {
                val recyclerBindId = fact.current.token.recyclerBindId
                boundRoots.remove(recyclerBindId)?.let { safeUnbindRoot(it) }
                // Forgetting the visibility lets the next visible fact for a reused id count as a
                // first appearance.
                visible.remove(recyclerBindId)
            }
        }
    }

    /**
     * Presentation facts are the sole owner of the native visibility gate.
     * Only a first visible fact installs a delayed visibility check.
     */
    fun acceptPresentationFact(fact: SraRecyclerItemLifecycleFact) {
        if (released) return
        when (fact) {
            is SraRecyclerItemLifecycleFact.Presentation -> {
                // Stale tokens are ignored, so late presentation facts from a recycled cell cannot
                // rebind it.
                if (!bindingRegistry.validate(fact.token)) return
                val snapshot = bindingRegistry.bindingForDreKey(fact.token.dreKey) ?: return
                bindIfNeeded(snapshot)
                // A missing entry counts as not visible, so only a not-visible to visible
                // transition schedules a check.
                val wasVisible = visible.put(fact.token.recyclerBindId, fact.visible) ?: false
                if (fact.visible && !wasVisible) scheduleVisibilityCheck()
            }
            // Marks every item invisible without removing it, so each one schedules a check again
            // when it reappears.
            SraRecyclerItemLifecycleFact.HostDetached -> visible.keys.toList().forEach { visible[it] = false }
            is SraRecyclerItemLifecycleFact.Binding -> Unit
        }
    }

    fun release() {
        if (released) return
        released = true
        // Observation stops before the roots are unbound so no fact can rebind while release runs.
        stopObserving()
        boundRoots.values.toList().forEach(::safeUnbindRoot)
        boundRoots.clear()
        visible.clear()
    }

    private fun bindIfNeeded(snapshot: SraRecyclerNativeBindingRegistry.BindingSnapshot) {
        val recyclerBindId = snapshot.token.recyclerBindId
        val currentRoot = boundRoots[recyclerBindId]
        // Compared by identity; the same root is never unbound and rebound.
        if (currentRoot === snapshot.dreRoot) return
        currentRoot?.let { safeUnbindRoot(it) }
        // A failed bind leaves the id unmapped, so a later fact retries it.
        if (safeBindRoot(snapshot.dreRoot)) {
            boundRoots[recyclerBindId] = snapshot.dreRoot
        }
    }

    private fun scheduleVisibilityCheck() {
        // Coalesces bursts of visible facts into one posted check.
        if (visibilityCheckPosted) return
        visibilityCheckPosted = true
        postToMain {
            visibilityCheckPosted = false
            if (!released) bridge.checkVisibleBindings()
        }
    }

    // Bridge exceptions are swallowed and count as a failed bind.
    private fun safeBindRoot(base: DREViewBase): Boolean = runCatching { bridge.bindRoot(base) }.getOrDefault(false)

    private fun safeUnbindRoot(base: DREViewBase) {
        runCatching { bridge.unbindRoot(base) }
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun runOnMainThread(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post { block() }
        }
    }
}
