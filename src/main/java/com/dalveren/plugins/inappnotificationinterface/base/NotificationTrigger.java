package com.dalveren.plugins.inappnotificationinterface.base;

/** What sets off an in-app notification; a handler says whether it handles it. */
public interface NotificationTrigger {
}
