package com.dalveren.app.biz.chat.impl.chat;

import org.jetbrains.annotations.NotNull;

/**
 * A tab entry pairing a sync type with its display label.
 */
public class ChatTabItem {

    @NotNull
    public final ChatSyncManager.SyncType type;
    @NotNull
    public final String label;

    public ChatTabItem(@NotNull ChatSyncManager.SyncType type, @NotNull String label) {
        this.type = type;
        this.label = label;
    }

    /**
     * Returns the label, so any list or adapter that prints items shows the label.
     */
    @Override
    @NotNull
    public String toString() {
        return this.label;
    }
}
