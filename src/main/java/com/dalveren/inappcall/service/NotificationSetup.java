package com.dalveren.inappcall.service;

public final class NotificationSetup {
    /**
     * Does nothing; calling it has no effect.
     */
    public static void init() {
    }
}
