/*
 * A FrameLayout that every non-header row of the chat message list is built on. It starts with the
 * bubble background, and the cell it hosts reaches it through the ChatCellHost calls: to swap that
 * background, to report a measured callback type and to hand over a content listener.
 */
package com.dalveren.chat.sdk.ui.chatroom;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.chat.sdk.data.utils.ContentListener;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellHost;
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes;
import com.dalveren.vn.R;

/**
 * The chat room's frame of one message's cell: the bubble the cell draws on, which a cell whose
 * config asks for no background clears, and the last size or action callbacks the cell reported
 * after binding.
 */
public class ChatContentContainer extends FrameLayout implements ChatCellHost {

    /**
     * Holds only the latest callback type, since each onMeasured call overwrites it. It stays null
     * until the cell reports one.
     */
    public ChatCallbackTypes measured;
    public ContentListener contentListener;

    public ChatContentContainer(Context context) {
        super(context);
        setBackgroundResource(R.drawable.chat_sdk_bubble);
    }

    @Override
    public void setContentBackground(int resId) {
        setBackgroundResource(resId);
    }

    @Override
    public void onMeasured(ChatCallbackTypes callbackType) {
        measured = callbackType;
    }

    @Override
    public void setContentListener(ContentListener listener) {
        contentListener = listener;
    }

    @Override
    public ChatContentContainer getChatContentContainer() {
        return this;
    }
}
