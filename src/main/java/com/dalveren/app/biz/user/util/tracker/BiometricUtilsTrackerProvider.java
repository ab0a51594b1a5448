package com.dalveren.app.biz.user.util.tracker;

import com.dalveren.app.biz.user.util.tracker.userengine.TrackerCategory;

import kotlin.jvm.functions.Function0;

/**
 * Tracker for "biometric_utils", filed under the AUTH category.
 */
public final class BiometricUtilsTrackerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return BindPhoneTracker.INSTANCE.getTracker("biometric_utils", new TrackerCategory[]{TrackerCategory.AUTH}, false);
    }
}
