package com.dalveren.chat.sdk.ui.chatroom.cell;

public interface SubItemContainer {

    /**
     * All margins are in pixels together with the group size.
     */
    void setMargins(int topMargin, int startMargin, int endMargin, int defaultGroupSize);

    void setSubItemVisibility(boolean visible);

}
