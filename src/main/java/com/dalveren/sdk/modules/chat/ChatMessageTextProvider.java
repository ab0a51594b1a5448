package com.dalveren.sdk.modules.chat;

import androidx.annotation.NonNull;

import com.squareup.wire.Message;

public interface ChatMessageTextProvider<T extends Message> {
    String getPreviewText(@NonNull T extras);
}
