package com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.chat.sdk.domain.model.ChatMessageItem;
import com.dalveren.chat.sdk.domain.model.genericmessage.GenericMessageItem;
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
 * any other type the unsupported-message text with its update link, and an item that
 * is no message a date header.
 */
public final class ChatRecyclerAdapter extends RecyclerView.Adapter<ChatRecyclerAdapter.ItemHolder> {

    static final int TYPE_DATE_HEADER = -1;
    static final int TYPE_UNSUPPORTED = -2;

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
        if (ChatSdkModule.get().handlers.getHandler(message.type) == null) {
            return TYPE_UNSUPPORTED;
        }
        return (message.type << 1) | (message.chatMessage.isOutgoing ? 1 : 0);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_DATE_HEADER) {
            return new ItemHolder(new DateHeaderView(context));
        }
        if (viewType == TYPE_UNSUPPORTED) {
            return new ItemHolder(new UnsupportedUpdateTextView(context, null, darkMode));
        }
        ChatMessageHandler<?> handler = ChatSdkModule.get().handlers.getHandler(viewType >> 1).handler;
        ChatItemView<?> view = (viewType & 1) == 1 ? handler.createView(context) : handler.createViewHolder(context);
        ChatCellConfig config = ChatCellConfig.of(handler.getMessageConfig());
        return new ItemHolder(new ChatCellContainer(context, null, view, config));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ((ChatRecyclerItem) holder.itemView).bind(items.get(position));
    }
}
