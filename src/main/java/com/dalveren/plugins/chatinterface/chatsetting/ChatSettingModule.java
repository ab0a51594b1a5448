package com.dalveren.plugins.chatinterface.chatsetting;

/**
 * The chat plugin's chat settings module (the chat list's settings). The chat plugin exports it through ChatModuleProvider;
 * no caller in the app uses a member of it yet.
 */
public interface ChatSettingModule {
}
