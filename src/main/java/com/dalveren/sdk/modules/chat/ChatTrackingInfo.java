package com.dalveren.sdk.modules.chat;

/**
 * What the chat room tells its message views for their tracking (see ChatItemView).
 */
public class ChatTrackingInfo {
}
