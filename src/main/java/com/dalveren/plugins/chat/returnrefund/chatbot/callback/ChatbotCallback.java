package com.dalveren.plugins.chat.returnrefund.chatbot.callback;

import android.content.Context;

import com.dalveren.protocol.shop.ChatMessageButton;
import com.dalveren.protocol.shop.ChatbotMetaInfo;
import com.dalveren.sdk.modules.chat.ChatCallback;
import com.dalveren.sdk.modules.chat.ChatMessage2;

import okio.ByteString;

import org.jetbrains.annotations.NotNull;

/**
 * Callbacks for chatbot return/refund cards; isDark is passed through so the handler can pick the
 * matching order route.
 */
public interface ChatbotCallback extends ChatCallback {

    void openOrderFlow(@NotNull Context context, @NotNull ChatMessage2 parent, long orderId, boolean isDark, ChatbotMetaInfo info);

    /**
     * The source payload and meta info may be null when a data source has none to offer.
     */
    void handleButtonClick(@NotNull Context context, @NotNull ChatMessage2 parent, @NotNull ChatMessageButton button, boolean isDark, ByteString source, ChatbotMetaInfo info);
}
