/*
 * Links activity lifecycle events to React instances. Listeners get each resume or stop together
 * with the handler and decide whether to call stopActivity or resumeActivity on it; pauses arrive
 * without a handler.
 */
package com.dalveren.app.infra.utils.ui.base;

import android.app.Activity;

/**
 * The activity-lifecycle side of the React hosts: stops or resumes the React instances for an
 * activity; listeners decide per activity which one applies.
 */
public interface ReactLifecycleCallbacks {
    void stopActivity(Activity activity);

    void resumeActivity(Activity activity);

    /** Told of each activity's resume, pause and stop. */
    interface ActivityUpdateListener {
        void onActivityResumed(Activity activity, ReactLifecycleCallbacks handler);

        void onActivityStopped(Activity activity, ReactLifecycleCallbacks handler);

        void onActivityPaused(Activity activity);
    }
}
