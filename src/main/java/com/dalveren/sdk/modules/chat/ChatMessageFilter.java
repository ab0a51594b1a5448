package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

public interface ChatMessageFilter<T extends Message> {
    boolean shouldFilter(@NotNull T extObj);
    ChatFilterResult getFilterResult(@NotNull T extObj);
}
