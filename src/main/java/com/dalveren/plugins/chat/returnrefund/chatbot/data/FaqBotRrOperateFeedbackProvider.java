package com.dalveren.plugins.chat.returnrefund.chatbot.data;

import com.dalveren.protocol.shop.ChatMessageButton;
import com.dalveren.protocol.shop.ChatMsgFaqBotRROperateFeedbackCardInfo;
import com.dalveren.protocol.shop.ChatbotMetaInfo;
import com.dalveren.protocol.shop.OrderDetail;
import com.dalveren.sdk.modules.chat.ChatMessage2;

import java.util.List;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * Data source for the operate feedback card, which carries an order id directly and has no order
 * detail.
 */
public final class FaqBotRrOperateFeedbackProvider implements ChatbotDataSource<ChatMsgFaqBotRROperateFeedbackCardInfo>{
    @Override
    public @NotNull Class<ChatMsgFaqBotRROperateFeedbackCardInfo> getDataClass() {
        return ChatMsgFaqBotRROperateFeedbackCardInfo.class;
    }

    @Override
    public ByteString getPayload(ChatMsgFaqBotRROperateFeedbackCardInfo data) {
        return data != null ? data.payload : null;
    }

    @Override
    public ChatbotMetaInfo getMetaInfo(ChatMessage2 chatFacade) {
        // Null when the message carries no data of this type, and then the meta info is null too.
        ChatMsgFaqBotRROperateFeedbackCardInfo chatMsg = ChatbotDataUtils.getData(this, chatFacade);
        return chatMsg != null ? chatMsg.meta_info : null;
    }

    @Override
    public List<ChatMessageButton> getButtons(ChatMsgFaqBotRROperateFeedbackCardInfo chatMessage) {
        if (chatMessage == null) return null;
        return chatMessage.buttons;
    }

    @Override
    public @NotNull String toDisplayText(ChatMsgFaqBotRROperateFeedbackCardInfo chatFacade) {
        // An empty display text means previews, filters and conversation lists show nothing for
        // this card.
        return "";
    }

    @Override
    public OrderDetail getOrderDetail(ChatMessage2 chatFacade) {
        // Always null, so ChatbotCardProvider preloads no cover image for this card.
        return null;
    }

    @Override
    public Long getOrderId(ChatMessage2 chatFacade) {
        ChatMsgFaqBotRROperateFeedbackCardInfo chatMsg = ChatbotDataUtils.getData(this, chatFacade);
        // Read straight from the message, because there is no order detail to take it from.
        return chatMsg != null ? chatMsg.order_id : null;
    }
}
