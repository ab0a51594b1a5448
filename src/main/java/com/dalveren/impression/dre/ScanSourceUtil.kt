/*
 * An open base whose scanning does nothing here. Subclasses supply checkVisibleItems, and
 * compensate simply reruns it, ignoring force unless it is overridden.
 */
package com.dalveren.impression.dre

import androidx.recyclerview.widget.RecyclerView

/**
 * Impression service of a DRE page: scans the bound RecyclerView and its bound targets for
 * visible items.
 */
open class ScanSourceUtil {
    var recyclerView: RecyclerView? = null

    /** Targets bound for impression, in binding order. */
    val targets: MutableList<Any> = mutableListOf()

    open fun unbindTarget(target: Any) {
        // Removes only the first equal entry, so a target bound twice stays bound once.
        targets.remove(target)
    }

    open fun checkVisibleItems() {
    }

    /** Re-reports items already visible; [force] reports them even when reported before. */
    open fun compensate(force: Boolean) {
        checkVisibleItems()
    }
}
