package com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel

import com.dalveren.plugins.chat.returnrefund.viewmodel.RROperationButtonViewModel

/**
 * 【意见反馈卡片】viewModel.
 *
 * @param titleText         卡片标题
 * @param operationButtons  按钮
 * @param isBuyerView       买家视角
 * @param isReceiver        是否为接收方
 */
data class ChatBotOperationRRFeedbackCardViewModel(
    override val titleText: CharSequence,
    override val operationButtons: List<RROperationButtonViewModel>,
    override val isBuyerView: Boolean,
    override val isReceiver: Boolean
) : ChatBotRRViewModel(titleText = titleText, orderInfoViewModel = null, operationButtons = operationButtons, isBuyerView = isBuyerView, isReceiver = isReceiver)
