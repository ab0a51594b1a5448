/*
 * Immutable wrapper for the summary the SDK already has; the field may be null.
 */
package com.dalveren.sdk.modules.chat;

/**
 * What the chat SDK hands a message type's summary: the summary text it already has, if any.
 */
public class MessageSummaryParams {
    public final String summary;

    public MessageSummaryParams(String summary) {
        this.summary = summary;
    }
}
