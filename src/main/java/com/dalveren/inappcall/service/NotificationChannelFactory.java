package com.dalveren.inappcall.service;

import android.app.NotificationChannel;

public final class NotificationChannelFactory {
    /**
     * Requires API 26, where NotificationChannel exists; callers must check the SDK level.
     */
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
