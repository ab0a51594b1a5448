package com.dalveren.plugins.inappnotificationinterface.base;

/** What an in-app notification carries; a handler says whether it is eligible. */
public interface NotificationPayload {
}
