package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;

import kotlin.jvm.functions.Function0;

/**
 * The phase 2 experiment is read only when chat is enabled; otherwise this returns false without
 * checking it.
 */
public final class ChatRevampPhase2Reader implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        ChatFeatureFlags2 chatFeatureFlags = ChatFeatureFlags2.INSTANCE;
        if (!chatFeatureFlags.isChatEnabled()) {
            return false;
        }
        ChatFeatureFlags chatFeatureFlags2 = ChatFeatureFlags.INSTANCE;
        // Left null when the check throws, and then false is returned.
        Boolean enabled = null;
        try {
            // mask 8 leaves the last flag at its default
            enabled = ChatFeatureFlags.checkExperimentFlag$default(chatFeatureFlags2, "chat_list_revamp_phase2", "test_1", true, false, 8, null);
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable, throwable);
        }
        return Boolean.valueOf(enabled != null ? enabled.booleanValue() : false);
    }
}
