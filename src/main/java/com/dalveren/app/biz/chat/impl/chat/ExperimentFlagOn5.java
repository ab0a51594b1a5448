package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Experiment flag whose default is true.
 */
public final class ExperimentFlagOn5 implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getBooleanFlag("bf985b577fcc551866a0ccae2da0109aaae9f3eab8aa84f249e1e24eee7fb093", true);
    }
}
