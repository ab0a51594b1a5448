/*
 * Immutable pair of framing flags for a message cell, built directly or derived from a message
 * config.
 */
package com.dalveren.sdk.modules.chat;

/**
 * How the chat room frames a plugin's message cell: on the bubble background or not, and whether
 * it may be selected with other messages; taken from the handler's {@link ChatMessageConfig}.
 */
public final class ChatCellConfig {
    public final boolean hasBackground;
    public final boolean selectable;

    public ChatCellConfig(boolean hasBackground, boolean selectable) {
        this.hasBackground = hasBackground;
        this.selectable = selectable;
    }

    /**
     * Maps showBubble to hasBackground and multiple to selectable; a default
     * ChatMessageConfig.Builder gives hasBackground true and selectable false.
     */
    public static ChatCellConfig of(ChatMessageConfig config) {
        return new ChatCellConfig(config.showBubble, config.multiple);
    }
}
