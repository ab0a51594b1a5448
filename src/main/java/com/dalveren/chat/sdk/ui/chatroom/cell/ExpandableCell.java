/*
 * A single setter carries the cell's fold state, and callers decide when it changes.
 */
package com.dalveren.chat.sdk.ui.chatroom.cell;

/**
 * A chat cell whose content folds: its expand and collapse click listeners set its state.
 */
public interface ExpandableCell {
    void setExpanded(boolean expanded);
}
