/*
 * Declares the chatbot card that tracks a return/refund's status, pairing the shared base card
 * view with the provider that names its Wire type and mapping the payload into a status view
 * model.
 */
package com.dalveren.plugins.chat.returnrefund.chatbot.ui

import android.annotation.SuppressLint
import android.content.Context
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.returnrefund.chatbot.data.ChatbotDataSource
import com.dalveren.plugins.chat.returnrefund.chatbot.data.FaqBotTrackRrStatusProvider
import com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel.ChatBotTrackRRStatusCardViewModel
import com.dalveren.plugins.chat.returnrefund.chatbot.viewmodel.ChatBotRRViewModel
import com.dalveren.plugins.chat.returnrefund.viewmodel.RRCardViewModels
import com.dalveren.protocol.shop.ChatMsgFaqBotTrackRRStatusCardInfo
import com.dalveren.sdk.modules.chat.ChatMessage2

/**
 * The chatbot card that tracks a return/refund's status: its title, the order (a card without one is not drawn) and its buttons. The chat's user is the buyer (the SDK gives the card no seller side); the card acts for
 * the side that received it.
 */
@SuppressLint("ViewConstructor")
class TrackRrStatusCardView(context: Context, coreContext: CoreContext) :
    BaseChatBotRRCardView<ChatMsgFaqBotTrackRRStatusCardInfo>(context, coreContext),
    ChatbotDataSource<ChatMsgFaqBotTrackRRStatusCardInfo> by FaqBotTrackRrStatusProvider() {

    /**
     * As with the raise and confirmation cards, the order is required: orderInfo gives null for a
     * missing order_detail and the elvis returns null from here, while isReceiver is true only for
     * a message that is not outgoing.
     */
    override fun createViewModel(message: ChatMessage2, data: ChatMsgFaqBotTrackRRStatusCardInfo): ChatBotRRViewModel? {
        return ChatBotTrackRRStatusCardViewModel(
                data.title.orEmpty(),
                RRCardViewModels.orderInfo(data.order_detail) ?: return null,
                RRCardViewModels.buttons(data.buttons),
                isBuyerView = true,
                isReceiver = !message.isOutgoing,
        )
    }

    /**
     * The rr_status pair marks button and order taps on this card in tracking.
     */
    override fun getOperationButtonClickTrackingTargetType(): String = "rr_status_button"

    override fun getOrderClickTrackingTargetType(): String = "rr_status_order"
}
