/*
 * Three no-argument callbacks, one per lifecycle stage, for listeners tied to the host activity.
 */
package com.dalveren.react.sdk.bridge.modules.base;

/**
 * Told when the host activity resumes, pauses and is destroyed.
 */
public interface ActivityLifecycleListener {
    void onResume();

    void onPause();

    void onDestroy();
}
