package com.dalveren.dre.sra.container.recycler.v2.render

import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

/**
 * Optional SRA state transfer hook implemented by a DRE view that copies its own state into a
 * compatible target view.
 */
interface SraRecyclerNodeStateTransfer {
    /**
     * Called only after the dispatcher has checked that target has the same class and node path as
     * this view.
     */
    fun copyNodeState(target: DREViewBase)
}
