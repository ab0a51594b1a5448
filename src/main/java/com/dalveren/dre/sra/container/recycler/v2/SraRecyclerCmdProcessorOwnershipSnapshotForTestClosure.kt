package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken

/**
 * Exposes OwnershipSnapshot.owns as a plain function value over WorkToken.
 */
internal class SraRecyclerCmdProcessorOwnershipSnapshotForTestClosure(
    private val receiver: SraRecyclerCmdProcessor.OwnershipSnapshot
) : Function1<WorkToken, Boolean> {
    override fun invoke(token: WorkToken): Boolean {
        return receiver.owns(token)
    }
}
