/*
 * An immutable pair handed to a launch action; the launch framework builds a fresh one on every
 * delivery, so a context is never shared between waits.
 */
package com.dalveren.app.application.launch.framework;

/**
 * What a launch action is told about the launch value it waited for: its name and whether it was
 * initialised (false when its task failed or the wait timed out).
 */
public final class LaunchTaskContext {
    private final String name;
    private final boolean success;

    public LaunchTaskContext(String name, boolean success) {
        this.name = name;
        this.success = success;
    }

    public String getName() {
        return name;
    }

    public boolean isSuccess() {
        return success;
    }
}
