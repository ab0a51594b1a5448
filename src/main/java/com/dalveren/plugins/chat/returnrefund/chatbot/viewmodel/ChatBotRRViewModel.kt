package com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel

import com.dalveren.plugins.chat.bizcard.viewmodel.BizCardOrderInfoViewModel
import com.dalveren.plugins.chat.returnrefund.viewmodel.RROperationButtonViewModel

/**
 * What a return/refund card view draws: its title, the order (none on a feedback card), its
 * buttons, and whether the user sees it as the buyer and as its receiver.
 */
open class ChatBotRRViewModel(
    open val titleText: CharSequence,
    open val orderInfoViewModel: BizCardOrderInfoViewModel?,
    open val operationButtons: List<RROperationButtonViewModel>,
    open val isBuyerView: Boolean,
    open val isReceiver: Boolean,
)
