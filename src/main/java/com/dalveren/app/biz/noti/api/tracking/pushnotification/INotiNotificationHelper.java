package com.dalveren.app.biz.noti.api.tracking.pushnotification;

/**
 * The push notifications' tracking helper. The notification component hands one out
 * ({@code NotiComponent}); nothing in the tree calls a member of it, so it has none.
 */
public interface INotiNotificationHelper {
}
