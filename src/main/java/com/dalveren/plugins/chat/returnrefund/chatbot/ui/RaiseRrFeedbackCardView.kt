/*
 * Declares the chatbot card that confirms a raised return/refund, pairing the shared base card
 * view with the provider naming its Wire type. The payload becomes a confirmation view model here,
 * and taps carry this card's tracking target types.
 */
package com.dalveren.plugins.chat.returnrefund.chatbot.ui

import android.annotation.SuppressLint
import android.content.Context
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.returnrefund.chatbot.data.ChatbotDataSource
import com.dalveren.plugins.chat.returnrefund.chatbot.data.FaqBotRaiseRrFeedbackProvider
import com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel.ChatBotRaiseRRCardFeedbackViewModel
import com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel.ChatBotRRViewModel
import com.dalveren.plugins.chat.returnrefund.viewmodel.RRCardViewModels
import com.dalveren.protocol.shop.ChatMsgFaqBotRaiseRRFeedbackCardInfo
import com.dalveren.sdk.modules.chat.ChatMessage2

/**
 * The chatbot card that confirms a raised return/refund: its title, the order (a card without one is not drawn) and its buttons. The chat's user is the buyer (the SDK gives the card no seller side); the card acts for
 * the side that received it.
 */
@SuppressLint("ViewConstructor")
class RaiseRrFeedbackCardView(context: Context, coreContext: CoreContext) :
    BaseChatBotRRCardView<ChatMsgFaqBotRaiseRRFeedbackCardInfo>(context, coreContext),
    ChatbotDataSource<ChatMsgFaqBotRaiseRRFeedbackCardInfo> by FaqBotRaiseRrFeedbackProvider() {

    /**
     * Built the same way as the raise card's model: the title defaults to empty, and an absent
     * order_detail returns null through the elvis before the buttons are mapped, so no
     * confirmation model exists without an order.
     */
    override fun createViewModel(message: ChatMessage2, data: ChatMsgFaqBotRaiseRRFeedbackCardInfo): ChatBotRRViewModel? {
        return ChatBotRaiseRRCardFeedbackViewModel(
                data.title.orEmpty(),
                RRCardViewModels.orderInfo(data.order_detail) ?: return null,
                RRCardViewModels.buttons(data.buttons),
                isBuyerView = true,
                isReceiver = !message.isOutgoing,
        )
    }

    /**
     * The rr_confirmation pair keeps taps on this card apart from the raise and status cards in
     * tracking.
     */
    override fun getOperationButtonClickTrackingTargetType(): String = "rr_confirmation_button"

    override fun getOrderClickTrackingTargetType(): String = "rr_confirmation_order"
}
