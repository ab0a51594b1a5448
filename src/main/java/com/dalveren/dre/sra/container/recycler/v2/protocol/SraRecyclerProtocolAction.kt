package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMutation
import com.dalveren.dre.sra.container.recycler.v2.impression.SraRecyclerImpressionCommand
import com.dalveren.dre.sra.container.recycler.v2.tracker.SraRecyclerTrackerCommand
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerQueryCommand
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerSyncQuery
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerViewportCommand
import com.dalveren.leego.render.common.IVVCallback

/**
 * Closed set of actions a protocol call decodes into; being sealed, a `when` over it must cover
 * every case, so adding a subclass forces each handler to be updated.
 */
internal sealed class SraRecyclerProtocolAction {
    data class Mutation(val command: SraRecyclerMutation.Intent) : SraRecyclerProtocolAction()

    data class Page(val command: SraRecyclerPageCommand) : SraRecyclerProtocolAction()

    data class Config(val command: SraRecyclerConfigCommand) : SraRecyclerProtocolAction()

    data class Subscription(val command: SraRecyclerSubscriptionCommand) : SraRecyclerProtocolAction()

    data class Query(val command: SraRecyclerQueryCommand) : SraRecyclerProtocolAction()

    data class SyncQuery(val command: SraRecyclerSyncQuery) : SraRecyclerProtocolAction()

    /**
     * Callback and resolvePromiseOnTerminal default to null and false, so a viewport command built
     * without them carries no reply.
     */
    data class Viewport(
        val command: SraRecyclerViewportCommand,
        val callback: IVVCallback? = null,
        val resolvePromiseOnTerminal: Boolean = false,
    ) : SraRecyclerProtocolAction()

    data class Impression(val command: SraRecyclerImpressionCommand) : SraRecyclerProtocolAction()

    data class Tracker(val command: SraRecyclerTrackerCommand) : SraRecyclerProtocolAction()

    /**
     * All fields are nullable, so the action may arrive with ref, action or target absent and
     * handlers must tolerate that.
     */
    data class ActionDelegate(
        val ref: String?,
        val action: String?,
        val actionTarget: String?,
        val callback: IVVCallback?,
    ) : SraRecyclerProtocolAction()

    /**
     * Target offset is in dp and duration in milliseconds; horizontalRejected travels alongside
     * them as its own flag.
     */
    data class AbsoluteViewport(
        val targetYDp: Int,
        val durationMs: Int,
        val callback: IVVCallback?,
        val horizontalRejected: Boolean,
    ) : SraRecyclerProtocolAction()
}
