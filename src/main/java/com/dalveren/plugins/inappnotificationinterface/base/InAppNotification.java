package com.dalveren.plugins.inappnotificationinterface.base;

/** An in-app notification that a handler built from its data. */
public interface InAppNotification<T extends NotificationData> {
}
