/*
 * Static entry point that asks ServiceRouter for the chat service on every call, holding no
 * reference of its own.
 */
package com.dalveren.app.biz.chat.api.service;

import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * Looks up the chat module's service; null when the chat module has not registered one.
 */
public final class ChatServiceProvider {

    /**
     * Private constructor, so only the static lookup is used.
     */
    private ChatServiceProvider() {
    }

    public static ChatService get() {
        return ServiceRouter.getService(ChatService.class);
    }
}
