package com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel

import com.dalveren.plugins.chat.bizcard.viewmodel.BizCardOrderInfoViewModel
import com.dalveren.plugins.chat.returnrefund.viewmodel.RROperationButtonViewModel

/**
 * 【买家反馈】 viewModel
 * 【買手反饋】卡片的视图模型类，包含了一些展示卡片所需要的字段数据
 */
data class ChatBotRaiseRRCardFeedbackViewModel(
    override val titleText: CharSequence,
    override val orderInfoViewModel: BizCardOrderInfoViewModel,
    override val operationButtons: List<RROperationButtonViewModel>,
    override val isBuyerView: Boolean,
    override val isReceiver: Boolean
) : ChatBotRRViewModel(
        titleText = titleText,
        orderInfoViewModel = orderInfoViewModel,
        operationButtons = operationButtons,
        isBuyerView = isBuyerView,
        isReceiver = isReceiver
    )
