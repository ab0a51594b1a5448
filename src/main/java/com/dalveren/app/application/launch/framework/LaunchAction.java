/*
 * A one-method callback, so callers can pass a lambda; each wait calls it exactly once.
 */
package com.dalveren.app.application.launch.framework;

/** Work that runs once a launch value is initialised, or its wait ended. */
public interface LaunchAction {
    void onLaunch(LaunchTaskContext context);
}
