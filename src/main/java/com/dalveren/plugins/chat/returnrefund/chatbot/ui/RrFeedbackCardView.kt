/*
 * Declares the chatbot card that asks for feedback on a return/refund operation, pairing the
 * shared base card view with the provider that names its Wire type. Unlike its sibling cards, it
 * builds a model with no order.
 */
package com.dalveren.plugins.chat.returnrefund.chatbot.ui

import android.annotation.SuppressLint
import android.content.Context
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.returnrefund.chatbot.data.ChatbotDataSource
import com.dalveren.plugins.chat.returnrefund.chatbot.data.FaqBotRrOperateFeedbackProvider
import com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel.ChatBotOperationRRFeedbackCardViewModel
import com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel.ChatBotRRViewModel
import com.dalveren.plugins.chat.returnrefund.viewmodel.RRCardViewModels
import com.dalveren.protocol.shop.ChatMsgFaqBotRROperateFeedbackCardInfo
import com.dalveren.sdk.modules.chat.ChatMessage2

/**
 * The chatbot card that asks for feedback on a return/refund operation: its title and buttons (it shows no order). The chat's user is the buyer (the SDK gives the card no seller side); the card acts for
 * the side that received it.
 */
@SuppressLint("ViewConstructor")
class RrFeedbackCardView(context: Context, coreContext: CoreContext) :
    BaseChatBotRRCardView<ChatMsgFaqBotRROperateFeedbackCardInfo>(context, coreContext),
    ChatbotDataSource<ChatMsgFaqBotRROperateFeedbackCardInfo> by FaqBotRrOperateFeedbackProvider() {

    /**
     * Never returns null despite the nullable return type: no order is read, so a payload with
     * only buttons, or with none, still gives a model; a null title becomes empty and a null
     * button list gives no rows.
     */
    override fun createViewModel(message: ChatMessage2, data: ChatMsgFaqBotRROperateFeedbackCardInfo): ChatBotRRViewModel? {
        return ChatBotOperationRRFeedbackCardViewModel(
                data.title.orEmpty(),
                RRCardViewModels.buttons(data.buttons),
                isBuyerView = true,
                isReceiver = !message.isOutgoing,
        )
    }

    /**
     * Tracked as rr_feedback, apart from the other chatbot cards.
     */
    override fun getOperationButtonClickTrackingTargetType(): String = "rr_feedback_button"

    override fun getOrderClickTrackingTargetType(): String = "rr_feedback_order"
}
