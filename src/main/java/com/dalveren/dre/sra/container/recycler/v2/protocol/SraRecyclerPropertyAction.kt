package com.dalveren.dre.sra.container.recycler.v2.protocol

sealed class SraRecyclerPropertyAction {
    data class Get(val property: SraRecyclerProperty) : SraRecyclerPropertyAction()

    /**
     * rawValue is an unparsed string and may be null. Only Set carries a value; Get names just the
     * property.
     */
    data class Set(
        val property: SraRecyclerProperty,
        val rawValue: String?
    ) : SraRecyclerPropertyAction()
}
