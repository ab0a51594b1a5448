/*
 * Three no-argument callbacks, one per lifecycle stage, for listeners tied to the React host.
 */
package com.dalveren.react.sdk.bridge.modules.base;

/**
 * Told when the React host resumes, pauses and is destroyed.
 */
public interface LifecycleListener {
    void onResume();

    void onPause();

    void onDestroy();
}
