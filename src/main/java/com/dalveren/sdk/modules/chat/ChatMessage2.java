package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

public class ChatMessage2 {
    public boolean isRead;
    public boolean isTyping;
    public String extInfo;
    public Message attachment;
    public int attachCmd;
    public Message replyMessage;
    public int replyCmd;
    public boolean isDeleted;
    public boolean hasSubOrders;
    public int messageCmd;
    public String displayDate;
    public String senderName;
    public int status;
    public long motId;
    public long conversationId;
    public long messageId;
    public long shopId;
    public String requestId;
    public long fromUserId;
    public long toUserId;
    public String fromUserName;
    public String toUserName;
    public int timestamp;
    public String text;
    public int messageType;
    public String sourceId;
    public Message content;
    public int sourceType;
    public String entryPoint;
    public Object tag;
    public boolean isOutgoing;
    public long orderId;
    public String avatarUrl;
    public int viewType = 3;
    /** True while the message is shown translated. */
    public boolean isTranslated;
    /** True when a sub-account sees a business card it may not act on. */
    public boolean isSubAccountBizCard;
    /** True when the message is shown read-only (its card's actions do nothing). */
    public boolean isReadOnly;
    /** True for a message of a group chat. */
    public boolean isGroup;
    /** The CRM campaign a shop's message belongs to. */
    public String crmActivityId;
    /** True when taps on the message's card open nothing. */
    public boolean clickDisabled;
    /** True for a message sent from a shop's sub-account. */
    public boolean fromSubAccount;
    /** False while the chat room hides the message. */
    public boolean isVisible = true;
    /** The key the chat room orders messages by (their send time). */
    public long sortKey;
    public int statusCode;
    public int chatType;
    /** The id of the message this one quotes. */
    public long quoteId;
    /** True once the sender has recalled the message. */
    public boolean recalled;
}
