package com.dalveren.app.biz.chat.impl.chat;

import kotlin.jvm.functions.Function0;

/**
 * Experiment flag whose default is true.
 */
public final class ExperimentFlagOn4 implements Function0<Boolean> {

    @Override
    public final Boolean invoke() {
        ChatExperimentHelper chatExperimentHelper = ChatExperimentHelper.INSTANCE;
        return chatExperimentHelper.getBooleanFlag("2744d9404e9c04484bf07deabf182954ec2ec7b7b3d27d71cb47130f9c840a59", true);
    }
}
