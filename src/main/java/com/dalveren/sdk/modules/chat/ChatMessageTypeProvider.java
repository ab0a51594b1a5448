/*
 * Returns a message's one-line summary; params carries any summary the SDK already has.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

/**
 * A message type's summary: the line the chat list and the reply bar show for a message.
 */
public interface ChatMessageTypeProvider {
    String getSummary(@NotNull Message message, boolean isSelf, @NotNull MessageSummaryParams params);
}
