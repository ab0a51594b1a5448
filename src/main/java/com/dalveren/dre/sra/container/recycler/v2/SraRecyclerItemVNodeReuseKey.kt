package com.dalveren.dre.sra.container.recycler.v2

/**
 * Key identifying a VNode for reuse.
 */
internal data class SraRecyclerItemVNodeReuseKey(val value: String)
