package com.dalveren.sdk.modules.chat.callback;

import android.content.Context;

import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordInfo;
import com.dalveren.sdk.modules.chat.ChatCallback;
import com.dalveren.sdk.modules.chat.ChatMessage2;

import org.jetbrains.annotations.NotNull;

public interface ChatCallRecordListener extends ChatCallback {
    void onCallRecordClick(@NotNull Context context, @NotNull ChatMessage2 message, @NotNull ChatCallRecordInfo callRecordInfo);
}
