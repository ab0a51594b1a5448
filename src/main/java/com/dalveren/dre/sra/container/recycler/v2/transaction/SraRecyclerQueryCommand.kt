package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Asynchronous queries; keys are nullable, so handlers must cover a missing key.
 */
internal sealed class SraRecyclerQueryCommand {
    data class AsyncItemBound(val dreKey: String?) : SraRecyclerQueryCommand()

    data class DataByKey(
        val targetKey: String?,
        val nodeDreKey: String?,
    ) : SraRecyclerQueryCommand()
}
