package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaSpec
import com.dalveren.leego.render.common.IVVCallback

/**
 * Commands that change recycler configuration. Being sealed, a `when` over them must list every
 * subtype, so adding a command forces each handler to be updated.
 */
sealed class SraRecyclerConfigCommand {
    data class SetScrollEnabled(val enabled: Boolean) : SraRecyclerConfigCommand()

    data class SetPullToRefreshEnabled(val enabled: Boolean) : SraRecyclerConfigCommand()

    data class SetScrollIndicatorVisible(val visible: Boolean) : SraRecyclerConfigCommand()

    data class SetLoadMoreText(val text: String?) : SraRecyclerConfigCommand()

    data class SetForbiddenAreaSpec(val spec: ForbiddenAreaSpec) : SraRecyclerConfigCommand()

    object StopLoadMore : SraRecyclerConfigCommand()

    object StopPullToRefresh : SraRecyclerConfigCommand()

    object ReleaseInteractionLock : SraRecyclerConfigCommand()

    object ShowLoadingWithInteractionLock : SraRecyclerConfigCommand()

    /**
     * The callback may be null. offsetDp is in dp, not pixels.
     */
    data class RegisterLoadMore(
        val callback: IVVCallback?,
        val offsetDp: Int
    ) : SraRecyclerConfigCommand()

    object RemoveLoadMore : SraRecyclerConfigCommand()
}
