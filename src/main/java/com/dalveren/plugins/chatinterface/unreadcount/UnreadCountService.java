package com.dalveren.plugins.chatinterface.unreadcount;

import com.dalveren.plugins.chatinterface.ChatResult;

import org.jetbrains.annotations.NotNull;

public interface UnreadCountService {

    @NotNull
    ChatResult<Integer> getUnreadCount();

    /**
     * May return null, since it has no NotNull.
     */
    UnreadState getUnreadState();

    void addUnreadListener(@NotNull UnreadListener listener);

    void removeUnreadListener(@NotNull UnreadListener listener);

    /**
     * Implementations get the new count on every change; remove them with removeUnreadListener to
     * stop updates.
     */
    interface UnreadListener {
        void onUnreadCountChanged(int unreadCount);
    }

    /**
     * Only the unread flag is kept; the unreadCount argument is dropped.
     */
    final class UnreadState {
        public final boolean unread;

        public UnreadState(int unreadCount, boolean unread) {
            this.unread = unread;
        }
    }
}
