package com.dalveren.app.biz.user.util.tracker;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the tracker for "connected_processor" with the flag true.
 */
public final class ConnectedProcessorTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.createTracker("connected_processor", true);
    }
}
