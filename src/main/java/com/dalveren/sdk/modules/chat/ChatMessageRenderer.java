/*
 * Untyped contract returning the text a list shows for a message, which may differ by sender.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A message type's text as the chat lists show it (the sender's own message or the other side's). */
public interface ChatMessageRenderer {
    String getDisplayText(Message message, boolean isSelf, MessageSummaryOptions options);
}
