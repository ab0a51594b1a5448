package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerItemSpliceRejection

/**
 * Predicate keeping only splice rejections; null and any other type yield false.
 */
object RecyclerV1ProtocolFacadeExecuteItemSpliceLambdaInlinedFilterIsInstanceClosure40x1 : (Any?) -> Boolean {
    override fun invoke(item: Any?): Boolean {
        return item is SraRecyclerItemSpliceRejection
    }
}
