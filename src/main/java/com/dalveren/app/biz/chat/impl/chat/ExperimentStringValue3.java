package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Reads an experiment string value with no default given here.
 */
public final class ExperimentStringValue3 implements Function0<String> {

    @Override
    public final String invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getStringValue("c5bfc4367cd647acaada8235f54e26a0c0b31a838c3f484ee964256f0f23f66b");
    }
}
