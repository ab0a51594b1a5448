package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Experiment flag whose default is true.
 */
public final class ExperimentFlagOn3 implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getBooleanFlag("7ae8003dbefca5334df1fcfa333aa236e65f4607e2f4f394703a512f2706a3af", true);
    }
}
