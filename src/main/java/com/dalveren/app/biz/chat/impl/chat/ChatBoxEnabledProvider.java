package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Boxes the chat enabled value from ChatFeatureFlags2 for use as a lazy initializer.
 */
public final class ChatBoxEnabledProvider implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        ChatFeatureFlags2 chatFeatureFlags = ChatFeatureFlags2.INSTANCE;
        return Boolean.valueOf(chatFeatureFlags.isChatEnabled());
    }
}
