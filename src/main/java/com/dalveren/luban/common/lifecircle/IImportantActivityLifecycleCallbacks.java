/*
 * Covers the same seven activity events as IActivityLifecycleCallbacks, but without the time
 * parameter, for listeners that need only the event itself.
 */
package com.dalveren.luban.common.lifecircle;

import android.app.Activity;
import android.os.Bundle;

/** Callbacks that {@link AppLifeCircleMgr} calls inline on the lifecycle thread, before the others. */
public interface IImportantActivityLifecycleCallbacks {
    void onActivityCreated(Activity activity, Bundle bundle);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle bundle);

    void onActivityDestroyed(Activity activity);
}
