package com.dalveren.app.biz.user.util.tracker;

import com.dalveren.app.biz.user.util.tracker.userengine.TrackerCategory;
import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineHolder;

import kotlin.jvm.functions.Function0;

/**
 * Its category is read from the user engine holder at the moment this runs, not a fixed one.
 */
public final class NonFatalTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.getTracker("nonFatal", new TrackerCategory[]{UserEngineHolder.userEngine.getValue()}, false);
    }
}
