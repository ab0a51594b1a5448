package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Delegates to the shared chat enabled check.
 */
public final class ChatEnabledReader implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        return ChatExperimentHelper.isChatEnabled();
    }
}
