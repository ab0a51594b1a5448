/*
 * Static, volatile holders, so a value written on one thread is visible to readers on other
 * threads. mutexLevel is NO_OPT until something sets it, and the other fields start null.
 */
package com.dalveren.feniks.module.feniks;

import com.dalveren.feniks.module.feniks.config.FeniksOptLevel;

import java.io.File;

/**
 * Feniks's state on disk, set by FeniksInitTask: its folder, the level and reason another process
 * left in the mutex files, and the file that marks the app in the foreground.
 */
public final class ScanSourceUtil {
    public static volatile File rootDir;
    public static volatile FeniksOptLevel mutexLevel = FeniksOptLevel.NO_OPT;
    public static volatile String mutexReason;
    public static volatile File foregroundFile;

    private ScanSourceUtil() {
    }
}
