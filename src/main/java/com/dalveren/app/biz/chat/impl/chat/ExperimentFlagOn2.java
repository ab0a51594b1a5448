package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Experiment flag whose default is true.
 */
public final class ExperimentFlagOn2 implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getBooleanFlag("f8329eea1ea2292955e788ae99940c30f1d6e86e9761f61b28806948bf761ee6", true);
    }
}
