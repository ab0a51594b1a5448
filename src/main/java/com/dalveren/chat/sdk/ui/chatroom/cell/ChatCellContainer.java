package com.dalveren.chat.sdk.ui.chatroom.cell;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalveren.chat.sdk.domain.model.ChatMessageItem;
import com.dalveren.chat.sdk.domain.model.genericmessage.GenericMessageItem;
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ChatRecyclerItem;
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ChatSelectable;
import com.dalveren.sdk.modules.chat.ChatCellConfig;
import com.dalveren.sdk.modules.chat.ChatItemView;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes;

import org.jetbrains.annotations.NotNull;

/**
 * Container view for a custom message item view.
 */
public final class ChatCellContainer extends FrameLayout implements ChatRecyclerItem, ChatSelectable {

    /**
     * Wraps a plugin item view, with an overlay image view stacked above it, both filling the
     * container.
     */
    @NotNull public final ChatItemView<?> contentView;
    @NotNull public final ImageView imageView;
    @NotNull public final ChatCellConfig config;
    public final ChatCellHost host;

    public ChatCellContainer(
        @NotNull Context context,
        ChatCellHost host,
        @NotNull ChatItemView<?> contentView,
        @NotNull ChatCellConfig config
    ) {
        super(context);

        this.host = host;
        this.contentView = contentView;
        this.config = config;

        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, contentParams);

        this.imageView = new ImageView(context);

        LayoutParams imageParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.imageView.setLayoutParams(imageParams);

        // Added after the content view, so the image draws on top of the content.
        addView(this.imageView);
    }

    @Override
    public final void bind(Object data) {
        ChatMessageItem item = (ChatMessageItem) data;
        // Only generic messages are bound; binding any other item type leaves the view unchanged.
        if (item instanceof GenericMessageItem) {
            GenericMessageItem message = (GenericMessageItem) item;

            ChatMessage2 chatMessage = message.chatMessage;
            boolean hasBackground = this.config.hasBackground;

            ChatCellHost host = this.host;
            // A cell configured without a background asks the host to clear it, if a host exists.
            if (!hasBackground && host != null) {
                host.setContentBackground(0);
            }

            boolean visibility = true;
            boolean messageHidden = message.isHidden;
            // A hidden message is reported to the plugin view as not visible.
            if (messageHidden) {
                visibility = false;
            }

            // The shared message object is mutated in place on every bind, so it must be filled
            // before bindMessage reads it.
            chatMessage.isVisible = visibility;
            chatMessage.fromUserId = message.senderId;
            chatMessage.text = message.getDisplayText();
            chatMessage.messageType = message.type;
            chatMessage.viewType = message.viewType;
            chatMessage.extInfo = message.extraInfo;
            chatMessage.messageId = message.messageId;
            chatMessage.timestamp = message.timestamp;
            chatMessage.senderName = message.nickname;
            // The sort key is the message timestamp, so messages order by send time.
            chatMessage.sortKey = message.timestamp;
            chatMessage.statusCode = message.statusCode;
            chatMessage.chatType = message.chatType;
            chatMessage.quoteId = message.quoteId;
            chatMessage.status = message.status;
            chatMessage.recalled = message.recalled;

            ChatItemView<?> bubble = this.contentView;
            bubble.bindMessage(chatMessage);

            // Any action callbacks the view exposes after binding are forwarded to the host; a
            // null result or a missing host skips this.
            ChatCallbackTypes actionCallbacks = bubble.getActionCallbackConfig();
            if (actionCallbacks != null && host != null) {
                host.onMeasured(actionCallbacks);
            }
        }
    }

    @Override
    public final void setMinimumWidth(int width) {
        this.contentView.setMinimumWidth(width);
    }

    @Override
    public final boolean isSelectable() {
        return this.config.selectable;
    }
}
