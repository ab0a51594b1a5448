package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;

import kotlin.jvm.functions.Function0;

/**
 * Reads the half PDP experiment; a failure or a null result gives false.
 */
public final class ChatHalfPdpFlagReader implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        // Stays null if the check throws, and the return then gives false.
        Boolean enabled = null;
        try {
            ChatFeatureFlags chatFeatureFlags = ChatFeatureFlags.INSTANCE;
            // mask 8 leaves the last flag at its default
            enabled = ChatFeatureFlags.checkExperimentFlag$default(chatFeatureFlags, "AppChat_Integrate_half_PDP", "Trigger new half_PDP", true, false, 8, null);
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable, throwable);
        }
        return enabled != null ? enabled.booleanValue() : false;
    }
}
