package com.dalveren.luban.common.lcp;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared collector; tracked activities live in a static map.
 */
public final class LcpCollector {

    @NotNull
    public final static LcpCollector instance;
    @NotNull
    public final static ConcurrentHashMap<Integer, ActivityRecord> activityMap;

    /**
     * @param activity {@link Activity} to track
     */
    public final void trackActivity(
            @NotNull Activity activity,
            long navigateActivityTimestamp,
            long onSurfaceCreatedTimestamp) {
        // Keyed by identity hash, not equals, so tracking the same activity again replaces its
        // record. The weak reference keeps the map from holding the activity alive, but entries
        // are not removed here.
        activityMap.put(System.identityHashCode(activity),
                new ActivityRecord(
                        new WeakReference<>(activity),
                        new ActivityTiming(
                            navigateActivityTimestamp,
                            onSurfaceCreatedTimestamp)));
        return;
    }

    /**
     * A new intent starts a new page on the activity: its record is replaced with the new times.
     */
    public static void onNewIntent(@NotNull Activity activity, long uptime, long currentTime) {
        instance.trackActivity(activity, uptime, currentTime);
    }

    public static final class ActivityTiming {
        public final long time;

        /**
         * Only the second argument is stored; trackActivity passes onSurfaceCreatedTimestamp
         * there.
         */
        public ActivityTiming(long navigateActivity, long time) {
            this.time = time;
        }

    }

    /**
     * A weak reference to a tracked activity and its timing information.
     */
    public final static class ActivityRecord {
        /**
         * Weak reference to the activity.
         */
        @NotNull
        public final WeakReference<Activity> activityRef;
        /**
         * Held strongly, unlike the activity.
         */
        @NotNull
        public final ActivityTiming timing;

        public ActivityRecord(@NotNull WeakReference<Activity> activityRef, @NotNull ActivityTiming timing) {
            this.activityRef = activityRef;
            this.timing = timing;
        }
    }

    static {
        // Both are built at class load, before any trackActivity call.
        instance = new LcpCollector();
        activityMap = new ConcurrentHashMap<>();
    }
}
