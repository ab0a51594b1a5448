/*
 * A read-only view with getters only: the ids are longs, the unread count an int, and the live
 * session id a string.
 */
package com.dalveren.app.biz.chat.api.data.viewmodel.chat2;

/**
 * A conversation as the chat list shows it: its ids, the other user's and shop's ids, the unread
 * count and the live-stream session of the other user's avatar, if any.
 */
public interface ChatItem2 {

    long getPChatId();

    long getUserId();

    long getBizId();

    long getShopId();

    int getUnreadCount();

    String getLivestreamSessionId();
}
