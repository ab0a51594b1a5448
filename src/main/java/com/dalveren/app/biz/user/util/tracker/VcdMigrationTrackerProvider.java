package com.dalveren.app.biz.user.util.tracker;

import com.dalveren.app.biz.user.util.tracker.userengine.TrackerCategory;
import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineHolder;

import kotlin.jvm.functions.Function0;

/**
 * Uses the user engine category read when this runs, with the flag false.
 */
public final class VcdMigrationTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.getTracker("vcd_migration", new TrackerCategory[]{UserEngineHolder.userEngine.getValue()}, false);
    }
}
