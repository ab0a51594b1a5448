package com.dalveren.plugins.inappnotificationinterface.base;

/** The data an in-app notification of one type is built from. */
public interface NotificationData {
}
