package com.dalveren.plugins.chatinterface.messageshortcut;

/**
 * The message shortcut config of the signed-in user. The chat plugin exports it through ChatModuleProvider;
 * no caller in the app uses a member of it yet.
 */
public interface MessageShortcutConfig {
}
