package com.dalveren.plugins.chat.returnrefund.chatbot.data;

import com.dalveren.protocol.shop.ChatMessageButton;
import com.dalveren.protocol.shop.ChatMsgFaqBotRaiseRRCardInfo;
import com.dalveren.protocol.shop.ChatbotMetaInfo;
import com.dalveren.protocol.shop.OrderDetail;
import com.dalveren.sdk.modules.chat.ChatMessage2;

import java.util.List;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * Data source for the raise return/refund card; the order id and cover image both come from
 * order_detail.
 */
public final class FaqBotRaiseRrCardProvider implements ChatbotDataSource<ChatMsgFaqBotRaiseRRCardInfo>{

    @Override
    public @NotNull Class<ChatMsgFaqBotRaiseRRCardInfo> getDataClass() {
        return ChatMsgFaqBotRaiseRRCardInfo.class;
    }

    @Override
    public ByteString getPayload(ChatMsgFaqBotRaiseRRCardInfo data) {
        return data != null ? data.payload : null;
    }

    @Override
    public ChatbotMetaInfo getMetaInfo(ChatMessage2 chatFacade) {
        // Null when the message carries no data of this type, and then the meta info is null too.
        ChatMsgFaqBotRaiseRRCardInfo chatMsg = ChatbotDataUtils.getData(this, chatFacade);
        return chatMsg != null ? chatMsg.meta_info : null;
    }

    @Override
    public List<ChatMessageButton> getButtons(ChatMsgFaqBotRaiseRRCardInfo chatMessage) {
        if (chatMessage == null) return null;
        return chatMessage.buttons;
    }

    @Override
    public @NotNull String toDisplayText(ChatMsgFaqBotRaiseRRCardInfo chatFacade) {
        // An empty display text means previews, filters and conversation lists show nothing for
        // this card.
        return "";
    }

    @Override
    public OrderDetail getOrderDetail(ChatMessage2 chatFacade) {
        ChatMsgFaqBotRaiseRRCardInfo chatMsg = ChatbotDataUtils.getData(this, chatFacade);
        return chatMsg != null ? chatMsg.order_detail : null;
    }

    @Override
    public Long getOrderId(ChatMessage2 chatFacade) {
        // A card without an order detail has no order id.
        OrderDetail orderDetail = getOrderDetail(chatFacade);
        return orderDetail != null ? orderDetail.order_id : null;
    }
}
