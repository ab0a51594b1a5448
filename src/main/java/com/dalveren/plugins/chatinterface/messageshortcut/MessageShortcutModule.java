package com.dalveren.plugins.chatinterface.messageshortcut;

/**
 * The chat plugin's message shortcut module. The chat plugin exports it through ChatModuleProvider;
 * no caller in the app uses a member of it yet.
 */
public interface MessageShortcutModule {
}
