/*
 * Extends the base chat row with one SDK message reference, which setSDKMessage stores and
 * getSDKMessage returns as it is. The reference stays null until it is set.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat;

import com.dalveren.sdk.modules.chat.ChatMessage2;

/**
 * A chat message of a type that a plugin's handler (registered in the chat SDK module) shows as
 * its card: the handler's parsed message, carried in the SDK's message its view binds.
 */
public class ChatSdkMessage extends ChatMessage {

    private ChatMessage2 sdkMessage;

    public ChatMessage2 getSDKMessage() {
        return sdkMessage;
    }

    public void setSDKMessage(ChatMessage2 sdkMessage) {
        this.sdkMessage = sdkMessage;
    }
}
