package com.dalveren.dre.sra.container.recycler.v2

internal class SraRecyclerItemViewTypeRegistry(
    private val onRegistered: (Int, SraRecyclerItemHolderType) -> Unit = { _, _ -> },
) {
    private val viewTypesByHolderType = linkedMapOf<SraRecyclerItemHolderType, Int>()
    private val holderTypesByViewType = linkedMapOf<Int, SraRecyclerItemHolderType>()

    fun entries(): Map<Int, SraRecyclerItemHolderType> = holderTypesByViewType.toMap()

    // View types are dense and start at 0, in first-seen order. Example: the first type gets 0 and
    // the second gets 1. The reverse map and the callback are updated only on the first
    // registration.
    fun viewTypeFor(type: SraRecyclerItemHolderType): Int {
        return viewTypesByHolderType.getOrPut(type) {
            val viewType = viewTypesByHolderType.size
            holderTypesByViewType[viewType] = type
            onRegistered(viewType, type)
            viewType
        }
    }

    // Throws for any view type that this registry never handed out.
    fun holderTypeFor(viewType: Int): SraRecyclerItemHolderType {
        return holderTypesByViewType[viewType]
            ?: throw IllegalArgumentException("unknown recycler item viewType=$viewType")
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun registerHolderType(runtimeType: Int, holderType: SraRecyclerItemHolderType) {}
    }
}
