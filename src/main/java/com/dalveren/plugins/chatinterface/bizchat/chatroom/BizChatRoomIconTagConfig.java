package com.dalveren.plugins.chatinterface.bizchat.chatroom;

import org.jetbrains.annotations.NotNull;

/**
 * Immutable wrapper for one icon value, compared by value.
 */
public final class BizChatRoomIconTagConfig {
    public final int tagIcon;

    @NotNull
    public String toString() {
        return "BizChatRoomIconTagConfig(tagIcon=" + this.tagIcon + ')';
    }

    public BizChatRoomIconTagConfig(int tagIcon) {
        super();
        this.tagIcon = tagIcon;
    }

    public boolean equals(java.lang.Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof BizChatRoomIconTagConfig)) return false;
        final BizChatRoomIconTagConfig that = (BizChatRoomIconTagConfig) obj;
        return this.tagIcon == that.tagIcon;
    }

    public int hashCode() {
        // The icon value is its own hash, so equal configs hash alike.
        return this.tagIcon;
    }
}
