/*
 * Typed contract giving a message's plain text for the sender's side and the text context; the
 * result must not be null.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

/** A message type's text as the chat's text views (search, copy) take it. */
public interface ChatMessageDataProvider<T extends Message> {
    @NotNull
    String getText(@NotNull T message, boolean isSelf, @NotNull ChatTextContext textContext);
}
