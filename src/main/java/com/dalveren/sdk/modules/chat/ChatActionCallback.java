package com.dalveren.sdk.modules.chat;

/**
 * The actions a message view offers the chat room (ChatItemView.getActionCallback); none by default.
 */
public interface ChatActionCallback {
    /** The item {@code which}, labelled {@code name}, was picked in the message's action dialog. */
    void onAction(android.app.Dialog dialog, android.view.View view, int which, CharSequence name);
}
