/*
 * Declares a three-call contract for list steps; the interface holds no state, so what a pass
 * keeps between process and flush is up to each implementation.
 */
package com.dalveren.app.biz.chat.impl.domain.data.chat.messagelistprocessor;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;

import org.jetbrains.annotations.NotNull;

/**
 * One step of the chat room's message list: it sees each message of a pass in order
 * ({@link #process}), then finishes the pass ({@link #flush}); {@link #clear} drops what a pass kept.
 */
public interface MessageProcessor {
    void process(@NotNull ChatMessage message);

    void flush();

    void clear();
}
