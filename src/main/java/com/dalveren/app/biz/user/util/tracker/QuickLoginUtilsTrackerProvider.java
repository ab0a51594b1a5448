package com.dalveren.app.biz.user.util.tracker;

import com.dalveren.app.biz.user.util.tracker.userengine.TrackerCategory;

import kotlin.jvm.functions.Function0;

/**
 * Tracker for "quicklogin_utils", filed under the AUTH category.
 */
public final class QuickLoginUtilsTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.getTracker("quicklogin_utils", new TrackerCategory[]{TrackerCategory.AUTH}, false);
    }
}
