package com.dalveren.plugins.chatinterface.chatsetting;

/**
 * The chat settings config of the signed-in user. The chat plugin exports it through ChatModuleProvider;
 * no caller in the app uses a member of it yet.
 */
public interface ChatSettingConfig {
}
