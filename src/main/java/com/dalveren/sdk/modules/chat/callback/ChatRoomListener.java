package com.dalveren.sdk.modules.chat.callback;

import android.content.Context;

import com.dalveren.sdk.modules.chat.ChatCallback;

import org.jetbrains.annotations.NotNull;

public interface ChatRoomListener extends ChatCallback {
    void onRoomChanged(long roomId);
    @NotNull
    String getRoomTitle(@NotNull Context context);
}
