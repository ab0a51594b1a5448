/*
 * Callbacks a plugin implements to do work at launch milestones and on foreground and background
 * changes.
 */
package com.dalveren.base.app;

/**
 * A feature plugin that follows the app's launch and foreground/background steps.
 */
public interface AppLifecycleListener {

    void onHomePageRendered();

    void onPerformHeavyInitializationTask();

    void onPostLaunchTask();

    void onWarmUpHeavyObjects();

    void onAppInForeground();

    void onAppInBackground();
}
