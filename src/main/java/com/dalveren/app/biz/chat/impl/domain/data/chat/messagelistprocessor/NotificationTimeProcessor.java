package com.dalveren.app.biz.chat.impl.domain.data.chat.messagelistprocessor;

import com.dalveren.app.biz.chat.impl.chat.ChatFeatureFlags2;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatNotificationMessage;
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState;
import com.dalveren.protocol.shop.ChatNotificationInfo;
import com.dalveren.protocol.shop.ChatNotificationType;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Records the newest time of certain notification types in the shared store and, on flush, marks
 * chat-with-seller hosts older than that time as disabled.
 */
public final class NotificationTimeProcessor implements MessageProcessor {
    
    @NotNull
    public final ChatSyncState store;
    @NotNull
    public final ArrayList<ChatMessage> chatWithSellerMessages;
    
    public NotificationTimeProcessor(@NotNull ChatSyncState store) {
        this.store = store;
        this.chatWithSellerMessages = new ArrayList();
    }
    
    @Override
    public void flush() {
        int historyTime;
        // The store is shared, so historyTime is read and written only under its lock.
        synchronized (this.store) {
            historyTime = this.store.historyTime;
        }
        int hTime = historyTime;
        // A history time of 0 or less means none was seen, and the flags on collected messages are
        // left unchanged.
        if (hTime > 0) {
            // Messages older than the latest history notification get the button disabled
            for (ChatMessage message : this.chatWithSellerMessages) {
                // Strictly older only; a message at exactly the history time stays enabled.
                message.setChatWithSellerDisabledByHistory(message.getTime() < hTime);
            }
        }
        
        this.chatWithSellerMessages.clear();
    }
    
    @Override
    public void process(@NotNull ChatMessage message) {
        // With the flag off, nothing is recorded and no hosts are collected, so flush does
        // nothing.
        if (!ChatFeatureFlags2.isEnabled()) {
            return;
        }
        if (message instanceof ChatNotificationMessage) {
            ChatNotificationInfo notificationInfo = ((ChatNotificationMessage) message).getNotificationInfo();
            ChatNotificationType type = notificationInfo != null ? notificationInfo.notification_type : null;
            if (type == ChatNotificationType.NOTI_TYPE_EXIT_FAQ || type == ChatNotificationType.NOTI_TYPE_CHOICE_QUEUE_STATUS || type == ChatNotificationType.NOTI_TYPE_CHOICE_JOIN_CHAT) {
                int messageTime = message.getTime();
                
                synchronized (this.store) {
                    // Keeps the maximum, so the order in which messages arrive does not lower the
                    // stored time.
                    if (messageTime > this.store.historyTime) {
                        this.store.historyTime = messageTime;
                    }
                    
                }
            }
        }
        
        if (message.isChatWithSellerButtonHost()) {
            this.chatWithSellerMessages.add(message);
        }
    }
    
    @Override
    public void clear() {
        this.chatWithSellerMessages.clear();
    }
    
}
