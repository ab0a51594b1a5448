/*
 * Mutable options; compact defaults to false, which asks for the full preview.
 */
package com.dalveren.sdk.modules.chat;

/** How a chat list asks for a message's preview: whether the preview may be shortened. */
public class ChatPreviewOptions {
    public boolean compact;
}
