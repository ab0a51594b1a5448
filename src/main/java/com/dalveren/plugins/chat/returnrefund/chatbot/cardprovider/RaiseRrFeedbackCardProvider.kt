package com.dalveren.plugins.chat.returnrefund.chatbot.cardprovider

import android.content.Context
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.returnrefund.chatbot.data.ChatbotDataSource
import com.dalveren.plugins.chat.returnrefund.chatbot.data.FaqBotRaiseRrFeedbackProvider
import com.dalveren.plugins.chat.returnrefund.chatbot.ui.RaiseRrFeedbackCardView
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.protocol.shop.ChatMsgFaqBotRaiseRRFeedbackCardInfo
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.protocol.shop.OrderDetail
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.squareup.wire.Message

/**
 * Card provider for the confirmation card that follows raising a return/refund; lookups are
 * delegated to dataSource.
 */
class RaiseRrFeedbackCardProvider(coreContext: CoreContext) :
    ChatbotCardProvider<ChatMsgFaqBotRaiseRRFeedbackCardInfo>(coreContext), ChatbotDataSource<ChatMsgFaqBotRaiseRRFeedbackCardInfo> by FaqBotRaiseRrFeedbackProvider() {
    /**
     * Exposed as a plain Java field so Java callers can reach the data source without a getter.
     */
    @JvmField
    val dataSource = FaqBotRaiseRrFeedbackProvider()

    /**
     * The message type this provider is registered under; it must stay distinct from
     * MSG_TYPE_FAQ_TYPE_BOT_RAISE_RR_CARD, or the two providers would clash.
     */
    override fun getType(): Int =
        ChatMessageType.MSG_TYPE_FAQ_TYPE_BOT_RAISE_RR_FEEDBACK_CARD.value

    override fun getDataClass(): Class<ChatMsgFaqBotRaiseRRFeedbackCardInfo> =
        ChatMsgFaqBotRaiseRRFeedbackCardInfo::class.java

    override fun getMetaInfo(chatMessage: ChatMessage2?): ChatbotMetaInfo? {
        return dataSource.getMetaInfo(chatMessage)
    }

    override fun getOrderId(chatMessage: ChatMessage2?): Long? {
        return dataSource.getOrderId(chatMessage)
    }

    override fun getOrderDetail(chatMessage: ChatMessage2?): OrderDetail? {
        return dataSource.getOrderDetail(chatMessage)
    }

    override fun getTrackingType(): String {
        // This card reports under rr_confirmation, not a feedback label.
        return "rr_confirmation"
    }

    /**
     * Both view factories return a new RaiseRrFeedbackCardView.
     */
    override fun createView(context: Context): ChatItemView<ChatMsgFaqBotRaiseRRFeedbackCardInfo> {
        return RaiseRrFeedbackCardView(context, shopeeContext)
    }

    override fun createViewHolder(context: Context): ChatItemView<ChatMsgFaqBotRaiseRRFeedbackCardInfo> {
        return RaiseRrFeedbackCardView(context, shopeeContext)
    }

    override fun getPreviewText(message: ChatMsgFaqBotRaiseRRFeedbackCardInfo): String {
        // The unchecked cast throws on a message of another type; null goes on to dataSource.
        val feedbackCard = message as ChatMsgFaqBotRaiseRRFeedbackCardInfo?
        return dataSource.toDisplayText(feedbackCard)
    }
}
