/*
 * Eager singleton whose handlers registry files each plugin's message handler under the type the
 * handler reports. Registration stores the handler wrapped in a HandlerEntry. Lookup returns that
 * entry, or null for an unknown type.
 */
package com.dalveren.sdk.modules.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The chat SDK's module as the host's chat mapper and message providers reach it.
 */
public final class ChatSdkModule {
    private static final ChatSdkModule INSTANCE = new ChatSdkModule();

    /** The message handlers of the chat plugins, by message type. */
    public final Handlers handlers = new Handlers();

    private ChatSdkModule() {
    }

    public static ChatSdkModule get() {
        return INSTANCE;
    }

    /** The registered message handlers, one per message type. */
    public static final class Handlers {
        /**
         * A concurrent map, so plugins can register while chat views look handlers up.
         */
        private final Map<Integer, HandlerEntry> byType = new ConcurrentHashMap<>();

        /** Registers {@code handler} for its {@link ChatMessageHandler#getType()}; a later one replaces it. */
        public void register(ChatMessageHandler<?> handler) {
            // getType is read once, at registration; registering a second handler with the same
            // type drops the first, and a null handler throws NullPointerException.
            byType.put(handler.getType(), new HandlerEntry(handler));
        }

        /** The entry of the handler registered for {@code type}, or null when none is. */
        public HandlerEntry getHandler(int type) {
            return byType.get(type);
        }
    }

    /** One registered handler. */
    public static final class HandlerEntry {
        /**
         * Final, so an entry always refers to the handler it was created for.
         */
        public final ChatMessageHandler<?> handler;

        public HandlerEntry(ChatMessageHandler<?> handler) {
            this.handler = handler;
        }
    }
}
