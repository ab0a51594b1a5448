package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Reads an experiment string value with no default given here.
 */
public final class ExperimentStringValue1 implements Function0<String> {

    @Override
    public final String invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getStringValue("1139cdc2407b5b7d6de38ecbe5ca3c3da99f4e188d4d6cf746b272ab07d2c9ed");
    }
}
