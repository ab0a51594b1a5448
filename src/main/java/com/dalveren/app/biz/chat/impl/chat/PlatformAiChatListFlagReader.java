package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;

import kotlin.jvm.functions.Function0;

/**
 * Reads the platform AI chat list entry experiment; a failure gives false.
 */
public final class PlatformAiChatListFlagReader implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        // Stays null if the check throws, which gives false below.
        Boolean enabled = null;
        try {
            ChatFeatureFlags chatFeatureFlags = ChatFeatureFlags.INSTANCE;
            // mask 8 leaves the last flag at its default
            enabled = ChatFeatureFlags.checkExperimentFlag$default(chatFeatureFlags, "Add_new_entry_for_platform_AI_in_chatlist", "treatment", true, false, 8, null);
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable, throwable);
        }
        return enabled != null ? enabled.booleanValue() : false;
    }
}
