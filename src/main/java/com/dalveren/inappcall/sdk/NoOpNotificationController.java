package com.dalveren.inappcall.sdk;

import android.app.Notification;
import android.app.PendingIntent;

import com.dalveren.noti.api.controller.NotificationController;
import com.dalveren.noti.api.data.NotificationData;

/**
 * Notification requests are dropped silently. isNotificationShown always reports false.
 */
public final class NoOpNotificationController implements NotificationController {
    @Override
    public void showNotification(NotificationData data) {
    }

    @Override
    public void cancelNotification(NotificationData data) {
    }

    @Override
    public boolean isNotificationShown(NotificationData data) {
        return false;
    }

    @Override
    public Notification buildActionNotification(NotificationData data, PendingIntent primaryIntent, PendingIntent secondaryIntent, PendingIntent tertiaryIntent) {
        // Returns an empty Notification rather than null, so callers that hand it to the system do
        // not crash on null; the three intents are ignored.
        return new Notification();
    }

    @Override
    public Notification buildNotification(NotificationData data) {
        return new Notification();
    }
}
