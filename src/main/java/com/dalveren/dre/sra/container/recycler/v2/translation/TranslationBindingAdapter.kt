package com.dalveren.dre.sra.container.recycler.v2.translation

import com.dalveren.dre.sra.container.recycler.v2.RecyclerBindId
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNativeBindingRegistry
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

/**
 * The translation Binding Adapter. It refreshes the dreRoot of each bound native
 * snapshot with the current translation mode, and deduplicates refresh by
 * recyclerBindId and version.
 */
internal class TranslationBindingAdapter(
    private val bindingRegistry: SraRecyclerNativeBindingRegistry,
    private val rootBridge: DreTranslationRootBridge = DefaultDreTranslationRootBridge(),
    private val requestLayoutRefresh: () -> Unit = {},
) {
    data class Applied(val version: Long, val dreRoot: DREViewBase)

    private var state = SraRecyclerTranslationState()
    // Records the version and root last applied per binding, so an unchanged pair is not refreshed
    // twice.
    private val appliedByBinding = LinkedHashMap<RecyclerBindId, Applied>()

    private val stopObserving: () -> Unit = bindingRegistry.observeFacts(::onBindingFact)

    fun onBindingFact(fact: SraRecyclerNativeBindingRegistry.Fact) {
        when (fact) {
            is SraRecyclerNativeBindingRegistry.Fact.Unbound -> {
                // Dropping the entry means a later bind under the same id refreshes again.
                appliedByBinding.remove(fact.current.token.recyclerBindId)
            }
            // Bound, rebound and rehosted snapshots are refreshed if needed.
            is SraRecyclerNativeBindingRegistry.Fact.Bound,
            is SraRecyclerNativeBindingRegistry.Fact.Rebound,
            is SraRecyclerNativeBindingRegistry.Fact.Rehosted,
            -> {
                // A single fact triggers its own layout refresh, since no batch exists to merge it
                // with.
                if (refreshIfNeeded(fact.current)) requestLayoutRefresh()
            }
        }
    }

    // Returns whether a root refresh actually ran and reports layoutMayChange - so
    // apply() can coalesce a single layout refresh instead of one per snapshot.
    private fun refreshIfNeeded(snapshot: SraRecyclerNativeBindingRegistry.BindingSnapshot): Boolean {
        // Nothing has been committed, so there is no mode to push.
        if (state.version == 0L) return false
        val bindId = snapshot.token.recyclerBindId
        val last = appliedByBinding[bindId]
        // The root is compared by identity, so a rehosted snapshot with a new root is refreshed
        // even at the same version.
        if (last?.version == state.version && last.dreRoot === snapshot.dreRoot) return false
        val result =
            try {
                rootBridge.refresh(snapshot.dreRoot, state.mode)
            } catch (e: Throwable) {
                // A failed refresh leaves no record, so the next fact or apply retries it.
                DreTranslationRefreshResult(refreshed = false, layoutMayChange = false)
            }
        // One binding failing must not block others.
        if (result.refreshed) {
            appliedByBinding[bindId] = Applied(state.version, snapshot.dreRoot)
        }
        return result.refreshed && result.layoutMayChange
    }

    fun apply(patch: TranslationStatePatch) {
        // Older or repeated patches are ignored, for example version 3 after 5, so out-of-order
        // applies cannot roll the mode back.
        if (patch.version <= state.version) return
        state = SraRecyclerTranslationState(patch.mode, patch.version)
        var anyRefreshed = false
        for (snapshot in bindingRegistry.snapshots()) {
            if (refreshIfNeeded(snapshot)) anyRefreshed = true
        }
        // One layout refresh for all refreshed snapshots.
        if (anyRefreshed) requestLayoutRefresh()
    }

    fun release() {
        // Unsubscribe first so no fact arrives after the map is cleared.
        stopObserving()
        appliedByBinding.clear()
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun noOpCallback() {}
    }
}
