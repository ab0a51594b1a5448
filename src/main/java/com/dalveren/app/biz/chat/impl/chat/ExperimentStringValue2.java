package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Reads an experiment string value with no default given here.
 */
public final class ExperimentStringValue2 implements Function0<String> {

    @Override
    public final String invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getStringValue("3e6ad47915c50fd75146af469260b9be97925a6a91d588006a7a6de47c3eb025");
    }
}
