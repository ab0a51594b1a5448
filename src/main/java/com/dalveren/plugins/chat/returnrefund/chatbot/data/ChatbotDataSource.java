package com.dalveren.plugins.chat.returnrefund.chatbot.data;

import com.dalveren.protocol.shop.ChatMessageButton;
import com.dalveren.protocol.shop.ChatbotMetaInfo;
import com.dalveren.protocol.shop.OrderDetail;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.squareup.wire.Message;

import java.util.List;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * Per-card accessors that let ChatbotCardProvider work with any chatbot Wire message; every getter
 * except getDataClass and toDisplayText may return null.
 */
public interface ChatbotDataSource<T extends Message> {
    @NotNull Class<T> getDataClass();

    @NotNull String toDisplayText(T chatFacade);

    ByteString getPayload(T data);

    ChatbotMetaInfo getMetaInfo(ChatMessage2 chatMessage);

    List<ChatMessageButton> getButtons(T chatMessage);

    OrderDetail getOrderDetail(ChatMessage2 chatFacade);

    /**
     * A boxed Long, so "no order" is null rather than zero.
     */
    Long getOrderId(ChatMessage2 chatFacade);
}
