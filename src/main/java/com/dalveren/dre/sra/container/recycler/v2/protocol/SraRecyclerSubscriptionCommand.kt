package com.dalveren.dre.sra.container.recycler.v2.protocol

import com.dalveren.leego.render.common.IVVCallback

/**
 * Closed set of subscription changes; a `when` over it can be exhaustive. Replace takes a nullable
 * callback, so a null callback is a valid value here.
 */
sealed class SraRecyclerSubscriptionCommand {

    data class ReplaceTopVisibleV2(
        val callback: IVVCallback?,
        val offsetDp: Int
    ) : SraRecyclerSubscriptionCommand()

    data class Replace(
        val key: String,
        val callback: IVVCallback?
    ) : SraRecyclerSubscriptionCommand()

    data class Remove(
        val key: String,
    ) : SraRecyclerSubscriptionCommand()

}
