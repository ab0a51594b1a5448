/*
 * Base row model with mutable public fields; getDisplayText prefers the general text over the
 * row's own text.
 */
package com.dalveren.chat.sdk.domain.model;

import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText;

/**
 * One row of the chat room's message list: its text (a date header's date), the general text a
 * message carries for clients that cannot show it, and whether it is hidden.
 */
public class ChatMessageItem {
    public String text;
    public ChatGeneralText generalText;
    public boolean isHidden;

    public String getText() {
        return text;
    }

    /** The general text when the message carries one, else its own text. */
    public String getDisplayText() {
        // Null or empty general text falls back to text, which may itself be null; e.g. an empty
        // general text with text Hi gives Hi.
        if (generalText != null && generalText.text != null && !generalText.text.isEmpty()) {
            return generalText.text;
        }
        return text;
    }
}
