/*
 * Contract returning a message's preview text, given whether the chat is public and the list's
 * options.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A handler that words its message's preview itself, with the chat list's options. */
public interface ChatPreviewProvider {
    String previewText(Message message, boolean isPublicChat, ChatPreviewOptions options);
}
