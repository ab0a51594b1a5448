package com.dalveren.plugins.chatinterface.bizchat.chatlist;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable flags for the long-press menu of a chat list entry.
 */
public final class ChatListMenuOptionConfig {
    public final boolean isReadUnreadEnabled;
    public final boolean isMuteUnmuteEnabled;
    public final boolean isDeleteEnabled;
    public final boolean isPinUnpinEnabled;

    /**
     * Default turns on every option.
     */
    public ChatListMenuOptionConfig() {
        this(true, true, true, true);
    }

    @NotNull
    public String toString() {
        return "ChatListMenuOptionConfig(isReadUnreadEnabled=" + this.isReadUnreadEnabled + ", isMuteUnmuteEnabled=" + this.isMuteUnmuteEnabled + ", isDeleteEnabled=" + this.isDeleteEnabled + ", isPinUnpinEnabled=" + this.isPinUnpinEnabled + ')';
    }

    public ChatListMenuOptionConfig(boolean isReadUnreadEnabled, boolean isMuteUnmuteEnabled, boolean isDeleteEnabled, boolean isPinUnpinEnabled) {
        super();
        this.isReadUnreadEnabled = isReadUnreadEnabled;
        this.isMuteUnmuteEnabled = isMuteUnmuteEnabled;
        this.isDeleteEnabled = isDeleteEnabled;
        this.isPinUnpinEnabled = isPinUnpinEnabled;
    }

    /**
     * Value equality over all four flags, which keeps it in line with hashCode.
     */
    public boolean equals(java.lang.Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChatListMenuOptionConfig)) return false;
        final ChatListMenuOptionConfig that = (ChatListMenuOptionConfig) obj;
        if (this.isReadUnreadEnabled != that.isReadUnreadEnabled) return false;
        if (this.isMuteUnmuteEnabled != that.isMuteUnmuteEnabled) return false;
        if (this.isDeleteEnabled != that.isDeleteEnabled) return false;
        return this.isPinUnpinEnabled == that.isPinUnpinEnabled;
    }

    public int hashCode() {
        // Uses the Boolean.hashCode values 1231 for true and 1237 for false, folded with the
        // factor 31; all true gives the same hash for every such instance.
        return (((isReadUnreadEnabled ? 1231 : 1237) * 31 + (isMuteUnmuteEnabled ? 1231 : 1237)) * 31 + (isDeleteEnabled ? 1231 : 1237)) * 31 + (isPinUnpinEnabled ? 1231 : 1237);
    }
}
