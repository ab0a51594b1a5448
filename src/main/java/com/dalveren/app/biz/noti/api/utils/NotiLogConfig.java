/*
 * Holds one static log level, marked volatile so every thread sees the latest write.
 */
package com.dalveren.app.biz.noti.api.utils;

/**
 * The notification part's log level, read where it logs.
 */
public final class NotiLogConfig {

    public static volatile int logLevel = 0;

    private NotiLogConfig() {
    }
}
