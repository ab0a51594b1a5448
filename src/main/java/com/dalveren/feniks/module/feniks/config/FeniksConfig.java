/*
 * Process-wide settings kept as volatile statics, so a write on one thread is seen elsewhere; each
 * field is zero or false until set.
 */
package com.dalveren.feniks.module.feniks.config;

/**
 * The settings Feniks runs with, set by FeniksInitTask from the app's config and then from the
 * override entry that matches this device (SDK level or model).
 */
public final class FeniksConfig {
    public static volatile int setOpt;
    public static volatile int enabled;
    public static volatile boolean setMode;
    public static volatile int level;
    public static volatile int mutexRetry;
    public static volatile long mutexTimeout;

    private FeniksConfig() {
    }
}
