package com.dalveren.sdk.modules.chat.callback;

import com.dalveren.sdk.modules.chat.ChatCallback;

public interface ChatMessageListener extends ChatCallback {
    void onMessageUpdated(long taskId, boolean isRetry);
    void onMessageProgress(long messageId, long progress);
}
