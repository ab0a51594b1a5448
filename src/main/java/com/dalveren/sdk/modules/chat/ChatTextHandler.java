/*
 * Contract turning a message into text, using who sent it and a context holding the other user and
 * any custom text.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A message handler that words its message's text itself, from who sent it and its preview context. */
public interface ChatTextHandler {
    String resolveText(Message message, boolean isCurrentUser, PreviewContext previewContext);
}
