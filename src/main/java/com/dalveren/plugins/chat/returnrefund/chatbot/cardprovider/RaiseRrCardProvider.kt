package com.dalveren.plugins.chat.returnrefund.chatbot.cardprovider

import android.content.Context
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.returnrefund.chatbot.data.ChatbotDataSource
import com.dalveren.plugins.chat.returnrefund.chatbot.data.FaqBotRaiseRrCardProvider
import com.dalveren.plugins.chat.returnrefund.chatbot.ui.RaiseRrCardView
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.protocol.shop.ChatMsgFaqBotRaiseRRCardInfo
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.protocol.shop.OrderDetail
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.squareup.wire.Message

/**
 * Card provider for the chatbot card that raises a return/refund; everything except the view and
 * tracking label comes from dataSource.
 */
class RaiseRrCardProvider(coreContext: CoreContext) :
    ChatbotCardProvider<ChatMsgFaqBotRaiseRRCardInfo>(coreContext), ChatbotDataSource<ChatMsgFaqBotRaiseRRCardInfo> by FaqBotRaiseRrCardProvider() {
    @JvmField
    val dataSource = FaqBotRaiseRrCardProvider()

    /**
     * dataClass comes from dataSource here, so this provider and its data source always agree on
     * the payload type.
     */
    override fun getDataClass(): Class<ChatMsgFaqBotRaiseRRCardInfo> =
        dataSource.dataClass

    override fun getOrderId(chatMessage: ChatMessage2?): Long? {
        return dataSource.getOrderId(chatMessage)
    }

    /**
     * The message type this provider is registered under; it selects this provider for
     * raise-return/refund cards.
     */
    override fun getType(): Int =
        ChatMessageType.MSG_TYPE_FAQ_TYPE_BOT_RAISE_RR_CARD.value

    override fun getMetaInfo(chatMessage: ChatMessage2?): ChatbotMetaInfo? {
        return dataSource.getMetaInfo(chatMessage)
    }

    override fun getOrderDetail(chatMessage: ChatMessage2?): OrderDetail? {
        return dataSource.getOrderDetail(chatMessage)
    }

    override fun getTrackingType(): String {
        // Tracking label for the raise card, separate from rr_confirmation used by its feedback
        // card.
        return "rr_raise"
    }

    /**
     * createView and createViewHolder both return a new RaiseRrCardView.
     */
    override fun createView(context: Context): ChatItemView<ChatMsgFaqBotRaiseRRCardInfo> {
        return RaiseRrCardView(context, shopeeContext)
    }

    override fun createViewHolder(context: Context): ChatItemView<ChatMsgFaqBotRaiseRRCardInfo> {
        return RaiseRrCardView(context, shopeeContext)
    }

    override fun getPreviewText(message: ChatMsgFaqBotRaiseRRCardInfo): String {
        // The cast throws if another message type is passed; null passes through to dataSource.
        val raiseRrCard = message as ChatMsgFaqBotRaiseRRCardInfo?
        return dataSource.toDisplayText(raiseRrCard)
    }
}
