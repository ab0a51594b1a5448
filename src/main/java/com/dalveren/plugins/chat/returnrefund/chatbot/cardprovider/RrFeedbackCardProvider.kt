package com.dalveren.plugins.chat.returnrefund.chatbot.cardprovider

import android.content.Context
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.returnrefund.chatbot.data.ChatbotDataSource
import com.dalveren.plugins.chat.returnrefund.chatbot.data.FaqBotRrOperateFeedbackProvider
import com.dalveren.plugins.chat.returnrefund.chatbot.ui.RrFeedbackCardView
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.protocol.shop.ChatMsgFaqBotRROperateFeedbackCardInfo
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.protocol.shop.OrderDetail
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.squareup.wire.Message

/**
 * Card provider for the chatbot return/refund operate feedback card; message parsing, order lookup
 * and preview text are delegated to dataSource.
 */
class RrFeedbackCardProvider(coreContext: CoreContext) :
    ChatbotCardProvider<ChatMsgFaqBotRROperateFeedbackCardInfo>(coreContext), ChatbotDataSource<ChatMsgFaqBotRROperateFeedbackCardInfo> by FaqBotRrOperateFeedbackProvider() {

    /**
     * Exposed as a plain Java field so Java callers can reach the data source directly.
     */
    @JvmField
    val dataSource = FaqBotRrOperateFeedbackProvider()

    /**
     * The message type this provider is registered under; it must match the type the chat sends
     * for this card.
     */
    override fun getType(): Int =
        ChatMessageType.MSG_TYPE_FAQ_TYPE_BOT_OPERATE_RR_FEEDBACK_CARD.value

    override fun getDataClass(): Class<ChatMsgFaqBotRROperateFeedbackCardInfo> =
        ChatMsgFaqBotRROperateFeedbackCardInfo::class.java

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
        // Tracking label that separates this card's events from the other return/refund cards.
        return "rr_feedback"
    }

    /**
     * createView and createViewHolder both build a fresh RrFeedbackCardView, so either route gives
     * the same view.
     */
    override fun createView(context: Context): ChatItemView<ChatMsgFaqBotRROperateFeedbackCardInfo> {
        return RrFeedbackCardView(context, shopeeContext)
    }

    override fun createViewHolder(context: Context): ChatItemView<ChatMsgFaqBotRROperateFeedbackCardInfo> {
        return RrFeedbackCardView(context, shopeeContext)
    }

    override fun getPreviewText(message: ChatMsgFaqBotRROperateFeedbackCardInfo): String {
        // The unchecked cast throws ClassCastException if a message of another type is passed;
        // null passes through.
        val feedbackMessage = message as ChatMsgFaqBotRROperateFeedbackCardInfo?
        return dataSource.toDisplayText(feedbackMessage)
    }
}
