package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Experiment flag whose default is true.
 */
public final class ExperimentFlagOn11 implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getBooleanFlag("3feace19eaf8958f8d884bc646fd0a51896369d1ecea1c5981b5c88c2d3ff40e", true);
    }
}
