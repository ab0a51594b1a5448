package com.dalveren.dre.sra.container.recycler.v2.impression

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.impression.dre.ImpressionScrollListener
import com.dalveren.impression.dre.ScanSourceUtil
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.helper.DREImpressionBinder
import java.util.IdentityHashMap

/**
 * Resolves the ScanSourceUtil service from the VafContext on every call, so each method works with
 * whatever manager is registered at that moment.
 */
internal class DefaultDreImpressionBridge(
    private val vafContext: VafContext,
) : DreImpressionBridge {
    data class BoundRoot(
        val manager: ScanSourceUtil,
        val targets: List<DREViewBase>,
    )

    /**
     * Identity maps key on the exact instance, so two objects that compare equal are still tracked
     * separately.
     */
    private val boundRecyclerViews = IdentityHashMap<RecyclerView, Unit>()
    private val boundRoots = IdentityHashMap<DREViewBase, BoundRoot>()

    private fun manager(): ScanSourceUtil? = vafContext.getService(ScanSourceUtil::class.java)

    override fun bindRecyclerView(recyclerView: RecyclerView): Boolean {
        /**
         * A RecyclerView is wired only once, so repeated calls never stack duplicate scroll
         * listeners.
         */
        if (boundRecyclerViews.containsKey(recyclerView)) return true
        val manager = manager() ?: return false
        manager.recyclerView = recyclerView
        recyclerView.addOnScrollListener(ImpressionScrollListener(manager))
        boundRecyclerViews[recyclerView] = Unit
        return true
    }

    override fun bindRoot(base: DREViewBase): Boolean {
        // A root without a native view cannot be bound; returning false keeps it out of
        // boundRoots.
        if (base.getNativeView() == null) return false
        val manager = manager() ?: return false
        DREImpressionBinder.bindImpression(base, manager)
        boundRoots[base] = BoundRoot(
            manager = manager,
            targets = DreImpressionTargetCollector.collect(base),
        )
        return true
    }

    override fun unbindRoot(base: DREViewBase): Boolean {
        val boundRoot = boundRoots.remove(base)
        // Prefers the manager recorded at bind time; falls back to the current service when the
        // root was never recorded.
        val manager = boundRoot?.manager ?: manager() ?: return false
        DREImpressionBinder.unBindImpression(base, manager)
        boundRoot?.targets?.forEach { manager.unbindTarget(it) }
        return true
    }

    override fun checkVisibleBindings() {
        manager()?.checkVisibleItems()
    }

    override fun setDelay(delayMs: Long) {
        // Negative delays are clamped to 0.
        vafContext.setPageUbtImpressionDelay(if (delayMs < 0) 0 else delayMs)
    }

    override fun triggerCompensation() {
        manager()?.compensate(true)
    }
}
