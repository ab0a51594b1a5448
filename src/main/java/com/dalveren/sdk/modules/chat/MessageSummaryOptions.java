package com.dalveren.sdk.modules.chat;

/** How a message's summary text is asked for; the chat lists ask with the defaults. */
public class MessageSummaryOptions {
}
