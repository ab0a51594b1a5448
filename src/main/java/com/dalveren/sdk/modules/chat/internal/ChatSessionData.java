/*
 * Mutable per-session data; trackingInfo starts as an empty instance, while trackingContext and
 * sessionInfo stay null until set.
 */
package com.dalveren.sdk.modules.chat.internal;

import com.dalveren.sdk.modules.chat.ChatTrackingContext;
import com.dalveren.sdk.modules.chat.ChatTrackingInfo;

/**
 * The data of one chat session that its message views read.
 */
public class ChatSessionData {
    public ChatTrackingInfo trackingInfo = new ChatTrackingInfo();
    public ChatTrackingContext trackingContext;
    public ChatSessionInfo sessionInfo;
}
