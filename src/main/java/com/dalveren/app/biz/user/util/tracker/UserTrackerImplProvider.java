package com.dalveren.app.biz.user.util.tracker;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a new UserTrackerImpl on each invoke.
 */
public final class UserTrackerImplProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new BindPhoneTracker.UserTrackerImpl();
    }
}
