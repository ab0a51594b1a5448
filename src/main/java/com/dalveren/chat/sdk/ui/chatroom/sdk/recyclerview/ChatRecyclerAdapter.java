/*
 * Turns each list item into a view type, builds the row for that type, and binds the item to the
 * row's inner view. getItemViewType and onCreateViewHolder share one encoding: a supported
 * message's type is shifted left with the outgoing flag in the low bit, while -1 and -2 mark date
 * headers and unsupported messages. Every message row is a ChatContentContainer wrapping one
 * child, and binding goes to that child; a date header is bound directly. darkMode reaches only
 * the unsupported-message text.
 */
package com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.chat.sdk.domain.model.ChatMessageItem;
import com.dalveren.chat.sdk.domain.model.genericmessage.GenericMessageItem;
import com.dalveren.chat.sdk.ui.chatroom.ChatContentContainer;
import com.dalveren.chat.sdk.ui.chatroom.cell.ChatCellContainer;
import com.dalveren.chat.sdk.ui.chatroom.cell.DateHeaderView;
import com.dalveren.chat.sdk.ui.chatroom.cell.UnsupportedUpdateTextView;
import com.dalveren.sdk.modules.chat.ChatCellConfig;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessageHandler;
import com.dalveren.sdk.modules.chat.ChatSdkModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat room's message list: a message of a type whose handler a plugin registered in the chat
 * SDK module is that handler's view in a cell container (its outgoing view for a message the user
 * sent, its view holder for one received; a view type per message type and side), a message of
 * any other type the unsupported-message text with its update link, each in the room's bubble
 * frame ({@link ChatContentContainer}, the cells' host), and an item that is no message a date
 * header.
 */
public final class ChatRecyclerAdapter extends RecyclerView.Adapter<ChatRecyclerAdapter.ItemHolder> {

    /**
     * These are reserved negative view types. A non-negative message type shifts to a non-negative
     * value, so it never lands on them.
     */
    static final int TYPE_DATE_HEADER = -1;
    static final int TYPE_UNSUPPORTED = -2;

    /**
     * This list is public and mutable. The adapter never notifies RecyclerView of changes itself,
     * so whoever edits it must call the notify methods.
     */
    public final List<ChatMessageItem> items = new ArrayList<>();
    private final boolean darkMode;

    public ChatRecyclerAdapter(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        ItemHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessageItem item = items.get(position);
        if (!(item instanceof GenericMessageItem)) {
            return TYPE_DATE_HEADER;
        }
        GenericMessageItem message = (GenericMessageItem) item;
        // A type with no registered handler at the moment of the call becomes the unsupported row,
        // whichever side sent it.
        if (ChatSdkModule.get().handlers.getHandler(message.type) == null) {
            return TYPE_UNSUPPORTED;
        }
        // Example: type 5 received gives 10 and sent gives 11. onCreateViewHolder undoes this with
        // >> 1 for the type and & 1 for the side.
        return (message.type << 1) | (message.chatMessage.isOutgoing ? 1 : 0);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_DATE_HEADER) {
            return new ItemHolder(new DateHeaderView(context));
        }
        ChatContentContainer frame = new ChatContentContainer(context);
        if (viewType == TYPE_UNSUPPORTED) {
            frame.addView(new UnsupportedUpdateTextView(context, frame, darkMode));
            return new ItemHolder(frame);
        }
        // Looks the handler up again from the type held in the high bits. It is expected to still
        // be registered, as it was when getItemViewType ran.
        ChatMessageHandler<?> handler = ChatSdkModule.get().handlers.getHandler(viewType >> 1).handler;
        // A low bit of 1 (sent) takes the handler's createView, and 0 (received) takes its
        // createViewHolder.
        ChatItemView<?> view = (viewType & 1) == 1 ? handler.createView(context) : handler.createViewHolder(context);
        ChatCellConfig config = ChatCellConfig.of(handler.getMessageConfig());
        frame.addView(new ChatCellContainer(context, frame, view, config));
        return new ItemHolder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        View view = holder.itemView;
        // Message rows are frames with the real item view as child 0, while a date header is
        // itself the item view. Either one must implement ChatRecyclerItem, or the cast below
        // fails.
        if (view instanceof ChatContentContainer) {
            view = ((ChatContentContainer) view).getChildAt(0);
        }
        ((ChatRecyclerItem) view).bind(items.get(position));
    }
}
