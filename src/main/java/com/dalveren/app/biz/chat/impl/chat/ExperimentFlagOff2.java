package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Experiment flag whose default is false.
 */
public final class ExperimentFlagOff2 implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getBooleanFlag("9d29c648d8ab2e1d5800123398607c7fb42e9f02e5cbcd837a0695e0899516d9", false);
    }
}
