package com.dalveren.app.biz.user.util.tracker;

import com.dalveren.app.biz.user.util.tracker.userengine.TrackerCategory;
import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineHolder;

import kotlin.jvm.functions.Function0;

/**
 * Uses the user engine category read when this runs, with the flag true.
 */
public final class UserForceLogoutTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.getTracker("USER_FORCE_LOGOUT", new TrackerCategory[]{UserEngineHolder.userEngine.getValue()}, true);
    }
}
