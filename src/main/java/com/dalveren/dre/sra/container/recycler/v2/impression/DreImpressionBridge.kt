package com.dalveren.dre.sra.container.recycler.v2.impression

import androidx.recyclerview.widget.RecyclerView
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

/**
 * Narrow DRE/UBT command boundary.
 */
internal interface DreImpressionBridge {
    fun bindRecyclerView(recyclerView: RecyclerView): Boolean
    /**
     * Returns false when the root cannot be bound; callers retry later.
     */
    fun bindRoot(base: DREViewBase): Boolean
    fun unbindRoot(base: DREViewBase): Boolean
    fun checkVisibleBindings()
    fun setDelay(delayMs: Long)
    fun triggerCompensation()
}
