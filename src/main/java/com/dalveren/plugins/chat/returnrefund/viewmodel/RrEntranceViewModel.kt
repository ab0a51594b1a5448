/*
 * Adds a seller flag to the shared card model for the entrance card. It is derived on each read
 * from isBuyerView, so the two are always opposite, and ReturnRefundCardProvider, which passes
 * isBuyerView true, always sees false.
 */
package com.dalveren.plugins.chat.returnrefund.viewmodel

import com.dalveren.plugins.chat.bizcard.viewmodel.BizCardOrderInfoViewModel
import com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel.ChatBotRRViewModel

/** The return/refund entrance card's view model; the seller's view is the one that is not the buyer's. */
class RrEntranceViewModel(
    titleText: CharSequence,
    orderInfoViewModel: BizCardOrderInfoViewModel?,
    operationButtons: List<RROperationButtonViewModel>,
    isBuyerView: Boolean,
    isReceiver: Boolean,
) : ChatBotRRViewModel(titleText, orderInfoViewModel, operationButtons, isBuyerView, isReceiver) {
    val isSellerView: Boolean
        get() = !isBuyerView
}
