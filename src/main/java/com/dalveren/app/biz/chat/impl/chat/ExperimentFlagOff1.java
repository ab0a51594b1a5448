package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Experiment flag whose default is false.
 */
public final class ExperimentFlagOff1 implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getBooleanFlag("6a50bf26e539b08f6eac693715e07195ba19d1b0ee9fe0db107d06005a51b434", false);
    }
}
