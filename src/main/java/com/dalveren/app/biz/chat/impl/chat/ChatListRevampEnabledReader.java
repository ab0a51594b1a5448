package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Unwraps the lazily computed chat list revamp flag.
 */
public final class ChatListRevampEnabledReader implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        return (Boolean) ChatFeatureFlags.isChatListRevampEnabled.getValue();
    }
}
