package com.dalveren.dre.sra.container.recycler.v2.protocol

/**
 * Sealed so that page-level commands can be matched exhaustively.
 */
sealed class SraRecyclerPageCommand {
    /**
     * rawValue may be null and is passed on without parsing.
     */
    data class SetImageBizId(
        val rawValue: String?
    ) : SraRecyclerPageCommand()
}
