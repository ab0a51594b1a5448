/*
 * Process-wide static map from message type to the callback a plugin registered for it; a
 * ConcurrentHashMap lets registration and lookup happen on different threads without locks.
 */
package com.dalveren.sdk.modules.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The callbacks the chat plugins give for their message types (the cards' taps), by message type. */
public final class ChatCallbackRegistry {
    /**
     * ConcurrentHashMap takes no null values, so register with a null callback throws
     * NullPointerException instead of clearing the type.
     */
    private static final Map<Integer, ChatCallback> CALLBACKS = new ConcurrentHashMap<>();

    private ChatCallbackRegistry() {
    }

    /** Registers {@code callback} for messages of {@code type}; a later one replaces it. */
    public static void register(int type, ChatCallback callback) {
        CALLBACKS.put(type, callback);
    }

    /** The callback registered for {@code type}, or null when none is. */
    public static ChatCallback getCallback(int type) {
        // An unregistered type gives null, so callers must check before using the result.
        return CALLBACKS.get(type);
    }
}
