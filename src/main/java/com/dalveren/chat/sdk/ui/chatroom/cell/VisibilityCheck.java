package com.dalveren.chat.sdk.ui.chatroom.cell;

/**
 * Gate answering whether an element may be shown.
 */
public interface VisibilityCheck {
    public abstract boolean isAllowed();
}
