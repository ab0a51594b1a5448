/*
 * Lets a message type return its preview line at once and, when that line needs more data, deliver
 * it later through the given callback.
 */
package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

/**
 * A message type whose preview line (chat list, notification) it writes itself; a preview that
 * needs more data later answers through the callback.
 */
public interface ChatBinder {
    String previewTextWithCallback(@NotNull Message message, boolean isCompact, @NotNull PreviewCallback callback);
}
