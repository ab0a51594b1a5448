/*
 * Same three callbacks as the activity listener, here for the React host instead.
 */
package com.dalveren.react.sdkv2.bridge.modules.base;

/**
 * Told when the React host resumes, pauses and is destroyed.
 */
public interface LifecycleListener {
    void onResume();

    void onPause();

    void onDestroy();
}
