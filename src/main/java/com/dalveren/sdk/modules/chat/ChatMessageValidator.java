package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

public interface ChatMessageValidator<T extends Message> {
    boolean isValid(@NotNull T extObj);
}
