package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

import java.util.Map;

public interface ChatMessageCache<T extends Message> {
    void updateCache(Map<Long, T> messageMap);
}
