package com.dalveren.plugins.chat.returnrefund.chatbot.cardprovider

import android.content.Context
import com.dalveren.core.context.CoreContext
import com.dalveren.plugins.chat.returnrefund.chatbot.data.FaqBotRaiseRrCardProvider
import com.dalveren.plugins.chat.returnrefund.chatbot.ui.RaiseRrCardView
import com.dalveren.protocol.action.ChatMessageType
import com.dalveren.protocol.shop.ChatMsgFaqBotRaiseRRCardInfo
import com.dalveren.protocol.shop.ChatbotMetaInfo
import com.dalveren.protocol.shop.OrderDetail
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage
import com.squareup.wire.Message

/**
 * Card provider for the chatbot card that raises a return/refund; everything except the view and
 * tracking label comes from dataSource.
 */
class RaiseRrCardProvider(coreContext: CoreContext) :
    ChatbotCardProvider(coreContext) {
    @JvmField
    val dataSource = FaqBotRaiseRrCardProvider()

    /**
     * dataClass comes from dataSource here, so this provider and its data source always agree on
     * the payload type.
     */
    override val dataClass: Class<ChatMsgFaqBotRaiseRRCardInfo>
        get() = dataSource.dataClass

    override fun getOrderId(chatMessage: ChatMessage?): Long? {
        return dataSource.getOrderId(chatMessage)
    }

    /**
     * The message type this provider is registered under; it selects this provider for
     * raise-return/refund cards.
     */
    override val type: Int
        get() = ChatMessageType.MSG_TYPE_FAQ_TYPE_BOT_RAISE_RR_CARD.value

    override fun getMetaInfo(chatMessage: ChatMessage?): ChatbotMetaInfo? {
        return dataSource.getMetaInfo(chatMessage)
    }

    override fun getOrderDetail(chatMessage: ChatMessage?): OrderDetail? {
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

    override fun getPreviewText(message: Message<out Message<*, *>, *>?): String? {
        // The cast throws if another message type is passed; null passes through to dataSource.
        val raiseRrCard = message as ChatMsgFaqBotRaiseRRCardInfo?
        return dataSource.getPreviewText(raiseRrCard)
    }
}
