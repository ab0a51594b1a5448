package com.dalveren.sdk.modules.chat;

/** Where a message's text is asked for (search, copy); the chat cards' texts do not depend on it. */
public final class ChatTextContext {
}
