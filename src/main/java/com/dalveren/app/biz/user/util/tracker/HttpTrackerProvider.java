package com.dalveren.app.biz.user.util.tracker;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the tracker for "http".
 */
public final class HttpTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.createTracker("http", false);
    }
}
