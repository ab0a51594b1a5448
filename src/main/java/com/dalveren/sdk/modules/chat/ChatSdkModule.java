package com.dalveren.sdk.modules.chat;

/**
 * The chat SDK's module as the host's chat mapper and message providers reach it.
 */
public final class ChatSdkModule {
    private static final ChatSdkModule INSTANCE = new ChatSdkModule();

    private ChatSdkModule() {
    }

    public static ChatSdkModule get() {
        return INSTANCE;
    }
}
