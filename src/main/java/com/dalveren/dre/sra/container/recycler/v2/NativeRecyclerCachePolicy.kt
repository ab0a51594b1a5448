package com.dalveren.dre.sra.container.recycler.v2

internal data class NativeRecyclerCachePolicy(
    val itemViewCacheSize: Int = DEFAULT_ITEM_VIEW_CACHE_SIZE,
    val defaultHolderTypeCapacity: Int = DEFAULT_HOLDER_TYPE_CAPACITY,
    val capacitiesByHolderType: Map<SraRecyclerItemHolderType, Int> = emptyMap(),
) {
    /**
     * Zero capacities are accepted; only negative values fail construction.
     */
    init {
        require(itemViewCacheSize >= 0) { "itemViewCacheSize must be non-negative" }
        require(defaultHolderTypeCapacity >= 0) { "defaultHolderTypeCapacity must be non-negative" }
        require(capacitiesByHolderType.values.all { it >= 0 }) { "holder type capacity must be non-negative" }
    }
    /**
     * An explicit per-type entry, including zero, wins over the default of 20.
     */
    fun capacityFor(type: SraRecyclerItemHolderType): Int = capacitiesByHolderType[type] ?: defaultHolderTypeCapacity

    private companion object {
        const val DEFAULT_ITEM_VIEW_CACHE_SIZE = 2
        const val DEFAULT_HOLDER_TYPE_CAPACITY = 20
    }
}
