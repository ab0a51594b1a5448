package com.dalveren.sdk.modules.chat;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.squareup.wire.Message;

import java.io.IOException;
import java.util.List;

public interface ChatMessageHandler<T extends Message> {
    // Type of the message
    @NonNull
    int getType();

    // Parse the message from input bytes
    T parseBytes(byte[] bytes) throws IOException;

    T parseJson(JsonObject jsonObject) throws JsonParseException;

    /**
     * Provide a human-readable text representation of the message.
     */
    String getPreviewText(@NonNull T message, boolean isSGMessage, int index);

    ChatMessageConfig getMessageConfig();

    ChatItemView<T> createView(@NonNull Context context);

    ChatItemView<T> createViewHolder(@NonNull Context context);
    void bindMessages(@NonNull Context context, @NonNull List<ChatMessage2> chatMsgs, @NonNull ImageLoadPolicy imageLoadPolicy);
}
