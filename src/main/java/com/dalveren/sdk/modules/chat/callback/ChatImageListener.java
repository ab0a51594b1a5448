package com.dalveren.sdk.modules.chat.callback;

import android.content.Context;
import android.widget.ImageView;

import com.dalveren.sdk.modules.chat.ChatCallback;
import com.dalveren.sdk.modules.chat.ChatMessage2;

import org.jetbrains.annotations.NotNull;

public interface ChatImageListener extends ChatCallback {
    void onImageLoad(@NotNull Context context, @NotNull ChatMessage2 item, @NotNull ImageView imageView);
    void onImageClick(@NotNull Context context, @NotNull ChatMessage2 item);
}
