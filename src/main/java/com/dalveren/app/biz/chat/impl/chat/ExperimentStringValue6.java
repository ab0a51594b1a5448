package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Reads an experiment string value with no default given here.
 */
public final class ExperimentStringValue6 implements Function0<String> {

    @Override
    public final String invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getStringValue("344ec00e2dcc131004a94c369442b24ee5cda094cad70ff3d7dbd8aa7dd101f7");
    }
}
