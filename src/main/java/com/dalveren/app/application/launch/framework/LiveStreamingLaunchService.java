/*
 * Implemented by the launch framework, which answers isEnabled only for its published instance and
 * isInitialized from the moment start() begins, and runs each waiting action exactly once, with
 * false on timeout.
 */
package com.dalveren.app.application.launch.framework;

/**
 * The launch framework as the live part reaches it through the service router: whether it runs
 * this launch, whether it has started, and work to run once a named launch value (the class name
 * of the launch task that initialises it) is initialised, or once the wait has timed out.
 */
public interface LiveStreamingLaunchService {
    boolean isEnabled();

    boolean isInitialized();

    /** mainThread: the action is posted to the main thread rather than run where the value ends. */
    void runWhenInited(String valueName, long timeoutMs, boolean mainThread, LaunchAction action);
}
