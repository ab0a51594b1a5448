package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;

import kotlin.jvm.functions.Function0;

/**
 * Reads the streaming loading status experiment; a failure or a null result gives false.
 */
public final class ChatbotStreamingFlagReader implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        // Left null if the flag check throws, and then false is returned.
        Boolean enabled = null;
        try {
            ChatFeatureFlags chatFeatureFlags = ChatFeatureFlags.INSTANCE;
            // mask 8 leaves the last flag at its default
            enabled = ChatFeatureFlags.checkExperimentFlag$default(chatFeatureFlags, "chatbot_supports_streaming_answers_loading_status", "treatment", true, false, 8, null);
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable, throwable);
        }
        return enabled != null ? enabled.booleanValue() : false;
    }
}
