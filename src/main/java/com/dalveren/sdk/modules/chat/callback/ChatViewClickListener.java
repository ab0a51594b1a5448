package com.dalveren.sdk.modules.chat.callback;

import android.view.View;

import com.dalveren.sdk.modules.chat.ChatCallback;
import com.dalveren.sdk.modules.chat.ChatMessage2;

import org.jetbrains.annotations.NotNull;

public interface ChatViewClickListener extends ChatCallback {
    void onContentClick(@NotNull ChatMessage2 item, @NotNull View view);
    void onContentLongClick(@NotNull ChatMessage2 item, @NotNull View view);
}
