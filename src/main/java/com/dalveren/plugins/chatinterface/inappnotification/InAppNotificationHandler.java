package com.dalveren.plugins.chatinterface.inappnotification;

/**
 * The chat plugin's in-app notification module. The chat plugin exports it through ChatModuleProvider;
 * no caller in the app uses a member of it yet.
 */
public interface InAppNotificationHandler {
}
