package com.dalveren.app.biz.home.notification;

/** The home screen's notification helper. */
public class NotificationHelper {
}
