package com.dalveren.plugins.chat.returnrefund.chatbot.cardprovider

import android.content.Context
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.returnrefund.chatbot.data.ChatbotDataSource
import com.dalveren.plugins.chat.returnrefund.chatbot.data.FaqBotTrackRrStatusProvider
import com.dalveren.plugins.chat.returnrefund.chatbot.ui.TrackRrStatusCardView
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.protocol.shop.ChatMsgFaqBotTrackRRStatusCardInfo
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.protocol.shop.OrderDetail
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.squareup.wire.Message

/**
 * Card provider for the chatbot card that tracks return/refund status; data access is delegated to
 * dataSource.
 */
class TrackRrStatusCardProvider(coreContext: CoreContext) :
    ChatbotCardProvider<ChatMsgFaqBotTrackRRStatusCardInfo>(coreContext), ChatbotDataSource<ChatMsgFaqBotTrackRRStatusCardInfo> by FaqBotTrackRrStatusProvider() {
    @JvmField
    val dataSource = FaqBotTrackRrStatusProvider()

    /**
     * dataClass is taken from dataSource, so the parsed payload type and the data source cannot
     * diverge.
     */
    override fun getDataClass(): Class<ChatMsgFaqBotTrackRRStatusCardInfo> =
        dataSource.dataClass

    override fun getOrderId(chatMessage: ChatMessage2?): Long? {
        return dataSource.getOrderId(chatMessage)
    }

    /**
     * The message type this provider is registered under; it routes status-tracking cards here.
     */
    override fun getType(): Int =
        ChatMessageType.MSG_TYPE_FAQ_TYPE_BOT_TRACK_RR_STATUS_CARD.value

    override fun getMetaInfo(chatMessage: ChatMessage2?): ChatbotMetaInfo? {
        return dataSource.getMetaInfo(chatMessage)
    }

    override fun getOrderDetail(chatMessage: ChatMessage2?): OrderDetail? {
        return dataSource.getOrderDetail(chatMessage)
    }

    override fun getTrackingType(): String {
        // Tracking label for status cards.
        return "rr_status"
    }

    /**
     * createView and createViewHolder both return a new TrackRrStatusCardView.
     */
    override fun createView(context: Context): ChatItemView<ChatMsgFaqBotTrackRRStatusCardInfo> {
        return TrackRrStatusCardView(context, shopeeContext)
    }

    override fun createViewHolder(context: Context): ChatItemView<ChatMsgFaqBotTrackRRStatusCardInfo> {
        return TrackRrStatusCardView(context, shopeeContext)
    }

    override fun getPreviewText(message: ChatMsgFaqBotTrackRRStatusCardInfo): String {
        // The cast throws ClassCastException for another message type; null is passed to
        // dataSource.
        val trackRrStatusCard = message as ChatMsgFaqBotTrackRRStatusCardInfo?
        return dataSource.toDisplayText(trackRrStatusCard)
    }
}
