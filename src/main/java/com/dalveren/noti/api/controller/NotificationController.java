/*
 * Interface only: implementations turn a NotificationData into an Android Notification, plain or
 * with three pending intents for actions, and show, cancel or check a notification from the same
 * data.
 */
package com.dalveren.noti.api.controller;

import android.app.Notification;
import android.app.PendingIntent;

import com.dalveren.noti.api.data.NotificationData;

/**
 * Builds, shows and cancels the app's system notifications.
 */
public interface NotificationController {
    void showNotification(NotificationData data);

    void cancelNotification(NotificationData data);

    boolean isNotificationShown(NotificationData data);

    Notification buildActionNotification(NotificationData data, PendingIntent primaryIntent, PendingIntent secondaryIntent, PendingIntent tertiaryIntent);

    Notification buildNotification(NotificationData data);
}
