package com.dalveren.sdk.modules.chat;

import com.dalveren.sdk.modules.chat.handler.LinkHandler;
import com.dalveren.sdk.modules.chat.internal.ChatSessionManager;

/**
 * The chat module of the SDK: what the host's chat gives the message plugins. The host sets the
 * handlers at start; an unset one is null.
 */
public class ChatModule {
    private static final ChatModule INSTANCE = new ChatModule();

    public volatile ChatErrorReporter errorReporter;
    public volatile LinkHandler handler;
    public final ChatSessionManager sessionManager = new ChatSessionManager();

    public static ChatModule getInstance() {
        return INSTANCE;
    }
}
