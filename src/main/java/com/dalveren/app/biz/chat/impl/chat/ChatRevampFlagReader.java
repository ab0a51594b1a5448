package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * True only when both the platform AI flag and the streaming flag are on.
 */
public final class ChatRevampFlagReader implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        return (Boolean) ChatFeatureFlags.isPlatformAiEnabled.getValue() && (Boolean) ChatExperimentHelper.isStreamingEnabled.getValue();
    }
}
