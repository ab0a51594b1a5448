package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Reads an experiment boolean value with default true.
 */
public final class ExperimentValueOn1 implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getBooleanValue("91c3fb3efa2b27d1203cc86819697c7cb903fd16173c1eea450c37862a716202", true);
    }
}
