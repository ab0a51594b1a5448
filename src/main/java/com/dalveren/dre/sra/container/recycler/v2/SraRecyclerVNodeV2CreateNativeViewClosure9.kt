package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken

/**
 * Asks the processor thread whether it owns the token; nothing here checks or stores the token.
 */
internal class SraRecyclerVNodeV2CreateNativeViewClosure9(
    private val receiver: SraRecyclerCmdProcessorThread,
) : (WorkToken) -> Boolean {
    override fun invoke(token: WorkToken): Boolean = receiver.isTokenOwned(token)
}
