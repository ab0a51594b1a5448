/*
 * A single volatile flag, written by FeniksManager.start and readable from any thread.
 */
package com.dalveren.feniks.module.feniks.utils;

/** Whether Feniks logs in full (debug builds). */
public final class FeniksLogSettings {
    public static volatile boolean debug;

    private FeniksLogSettings() {
    }
}
