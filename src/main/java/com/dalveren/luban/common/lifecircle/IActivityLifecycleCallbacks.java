/*
 * Declares the seven activity lifecycle methods a module implements to hear timed events. Each
 * ActivityEventTask subclass calls exactly one of them for its event.
 */
package com.dalveren.luban.common.lifecircle;

import android.app.Activity;
import android.os.Bundle;

/**
 * A module's activity callbacks, fanned out by {@link AppLifeCircleMgr}; each carries the uptime
 * (ms) at which the event arrived. A replayed event may carry an activity already collected (null).
 */
public interface IActivityLifecycleCallbacks {
    /**
     * bundle may be null, because ActivityCreatedTask forwards whatever bundle the event had.
     */
    void onActivityCreated(Activity activity, Bundle bundle, long time);

    void onActivityStarted(Activity activity, long time);

    void onActivityResumed(Activity activity, long time);

    void onActivityPaused(Activity activity, long time);

    void onActivityStopped(Activity activity, long time);

    void onActivitySaveInstanceState(Activity activity, Bundle bundle, long time);

    void onActivityDestroyed(Activity activity, long time);
}
