package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.biz.chat.impl.application.ErrorReporter;

import kotlin.jvm.functions.Function0;

/**
 * Unlike the sibling readers, this passes every argument explicitly; a failure or null gives
 * false.
 */
public final class PlatformAiConvoFlagReader implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        Boolean enabled = null;
        try {
            ChatFeatureFlags chatFeatureFlags = ChatFeatureFlags.INSTANCE;
            enabled = chatFeatureFlags.checkExperimentFlag("Add_new_entry_for_platform_AI_in_chatlist_convo", "treatment", true, true);
        } catch (Throwable throwable) {
            // The error is reported and the method returns false.
            ErrorReporter.report(throwable, throwable);
        }
        return enabled != null ? enabled.booleanValue() : false;
    }
}
