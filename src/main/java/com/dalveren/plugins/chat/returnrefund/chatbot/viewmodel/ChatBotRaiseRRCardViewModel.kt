package com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel

import com.dalveren.plugins.chat.bizcard.viewmodel.BizCardOrderInfoViewModel
import com.dalveren.plugins.chat.returnrefund.viewmodel.RROperationButtonViewModel

/**
 * 买手起退款卡片 viewModel
 * @param titleText         卡片标题
 * @param orderInfoViewModel    订单相关字段
 * @param operationButtons  操作按钮
 * @param isBuyerView       买家视角
 * @param isReceiver        是否为接收方
 *
 */
data class ChatBotRaiseRRCardViewModel(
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
