package com.dalveren.dre.sra.container.recycler.v2.render

import com.dalveren.leego.renderv3.vaf.virtualview.core.DRELayout
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase

/**
 * Recursively offers the source and target trees for exact same-class state transfer. A node type
 * or path mismatch stops only that subtree.
 */
object SraRecyclerNodeStateTransferDispatcher {
    /**
     * Only DRELayout nodes expose children; any other node is treated as a leaf.
     */
    fun copyNodeState(source: DREViewBase, target: DREViewBase): Int =
        copyNodeState(source, target) { node ->
            if (node is DRELayout) node.getSubViews() else emptyArray()
        }

    internal fun copyNodeState(
        source: DREViewBase,
        target: DREViewBase,
        subViewsOf: (DREViewBase) -> Array<DREViewBase>,
    ): Int {
        // A mismatch returns before any copy or recursion, so none of this node's descendants are
        // visited.
        if (!isCompatible(source, target)) return 0
        var copied = 0
        if (source is SraRecyclerNodeStateTransfer) {
            source.copyNodeState(target)
            // Counts nodes that implement the hook, not the nodes visited.
            copied++
        }
        val sourceChildren = subViewsOf(source)
        val targetChildren = subViewsOf(target)
        // Children are paired by index up to the shorter list; extra children on either side are
        // skipped.
        for (i in 0 until minOf(sourceChildren.size, targetChildren.size)) {
            copied += copyNodeState(sourceChildren[i], targetChildren[i], subViewsOf)
        }
        return copied
    }

    private fun isCompatible(source: DREViewBase, target: DREViewBase): Boolean =
        source.javaClass == target.javaClass && source.nodePath == target.nodePath

    // Static forms of the class's default hooks, for the Java function adapters beside it.
    @JvmStatic
    fun subViewsOf(node: DREViewBase): Array<DREViewBase> = if (node is DRELayout) node.getSubViews() else emptyArray()
}
