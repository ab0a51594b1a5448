/*
 * Eager singleton holding the host's hooks in volatile fields and owning one session manager and
 * one event bus, both created with the module.
 */
package com.dalveren.sdk.modules.chat;

import com.dalveren.sdk.modules.chat.handler.LinkHandler;
import com.dalveren.sdk.modules.chat.internal.ChatSessionManager;

/**
 * The chat module of the SDK: what the host's chat gives the message plugins. The host sets the
 * handlers at start; an unset one is null.
 */
public class ChatModule {
    private static final ChatModule INSTANCE = new ChatModule();

    /**
     * Volatile so plugins on any thread see the host's latest value; each hook stays null until
     * the host sets it.
     */
    public volatile ChatErrorReporter errorReporter;
    public volatile LinkHandler handler;
    /** The image URLs of the messages' image ids (the cards' product images). */
    public volatile ChatImageUrlProvider imageUrlProvider;
    /**
     * Final and created once, so every caller shares the same sessions keyed by screen.
     */
    public final ChatSessionManager sessionManager = new ChatSessionManager();
    /** The chat events and their listeners (the chat plugin adds its handler once the SDK is set up). */
    public final com.dalveren.sdk.modules.chat.event.ChatEvents chatEvents = new com.dalveren.sdk.modules.chat.event.ChatEvents();

    public static ChatModule getInstance() {
        return INSTANCE;
    }
}
