package com.dalveren.app.biz.chat.impl.domain.data.chat.messagelistprocessor;

import com.dalveren.app.data.viewmodel.chat.ChatDREMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState;

import org.jetbrains.annotations.NotNull;

/**
 * Copies the sync state's cart item onto each DRE message as it passes; every other message type
 * goes through untouched.
 */
public final class DreCartItemProcessor implements MessageProcessor {
    
    @NotNull
    public final ChatSyncState source;
    
    public DreCartItemProcessor(@NotNull ChatSyncState source) {
        this.source = source;
    }
    
    @Override
    public void flush() {
    
    }
    
    @Override
    public void process(@NotNull ChatMessage message) {
        // Only ChatDREMessage carries a cart item, so other messages are skipped rather than cast.
        if (message instanceof ChatDREMessage) {
            ((ChatDREMessage) message).setCartItem(source.cartItem);
        }
    }
    
    @Override
    public void clear() {
    
    }
    
}
