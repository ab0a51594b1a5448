package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Reads an experiment string value with no default given here.
 */
public final class ExperimentStringValue4 implements Function0<String> {

    @Override
    public final String invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getStringValue("4c4db8e8635b267f5a506c75eac2181b4578e5fd926b0d5c61f64670f8f54ea2");
    }
}
