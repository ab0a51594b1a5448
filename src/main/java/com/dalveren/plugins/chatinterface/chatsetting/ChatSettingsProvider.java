package com.dalveren.plugins.chatinterface.chatsetting;

/**
 * Chat settings exported by the chat module.
 */
public interface ChatSettingsProvider {
}
