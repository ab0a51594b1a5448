package com.dalveren.sdk.modules.chat.callback;

import com.dalveren.sdk.modules.chat.ChatCallback;

public interface ChatProgressListener extends ChatCallback {
    void onUploadProgress(long messageId, long totalBytes, long uploadedBytes);
}
