/*
 * Row model for messages a plugin shows: the wrapped message is fixed at construction, while the
 * ids, sender, timing, status, quote and recall fields are public and set afterwards.
 */
package com.dalveren.chat.sdk.domain.model.genericmessage;

import com.dalveren.chat.sdk.domain.model.ChatMessageItem;
import com.dalveren.sdk.modules.chat.ChatMessage2;

/**
 * A message of a type that a plugin's handler (registered in the chat SDK module) shows: the
 * message the handler's view binds, with its content, and the room's data of it.
 */
public class GenericMessageItem extends ChatMessageItem {
    /**
     * The one final field, so each item stays bound to the message it was built with.
     */
    public final ChatMessage2 chatMessage;
    public long senderId;
    public int type;
    public int viewType;
    public String extraInfo;
    public long messageId;
    public int timestamp;
    public String nickname;
    public int statusCode;
    public int chatType;
    public long quoteId;
    public int status;
    public boolean recalled;

    public GenericMessageItem(ChatMessage2 chatMessage) {
        this.chatMessage = chatMessage;
    }
}
