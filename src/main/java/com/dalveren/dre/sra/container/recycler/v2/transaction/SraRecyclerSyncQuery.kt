package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Synchronous queries; ItemBound tolerates a null key.
 */
sealed class SraRecyclerSyncQuery {
    object CurrentData : SraRecyclerSyncQuery()

    data class ItemBound(val dreKey: String?) : SraRecyclerSyncQuery()
}
