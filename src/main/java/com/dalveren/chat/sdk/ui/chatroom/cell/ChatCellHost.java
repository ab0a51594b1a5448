package com.dalveren.chat.sdk.ui.chatroom.cell;

import com.dalveren.chat.sdk.data.utils.ContentListener;
import com.dalveren.chat.sdk.ui.chatroom.ChatContentContainer;
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes;

/**
 * Host of a chat cell; receives measurement callbacks and background changes from the cell.
 */
public interface ChatCellHost {

    /**
     * A value of 0 is what a cell passes when its config asks for no background.
     */
    void setContentBackground(int defaultGroupSize);

    /**
     * Receives measurement or action-callback results from the cell after it binds.
     */
    void onMeasured(ChatCallbackTypes callbackType);

    void setContentListener(ContentListener listener);

    ChatContentContainer getChatContentContainer();

}
