/*
 * Boolean.compare with its arguments swapped ranks a type-114 message before any other and returns
 * 0 between two of a kind, so a stable sort leaves the rest where they were.
 */
package com.dalveren.app.biz.chat.impl.data.typing;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;

import java.util.Comparator;

/**
 * Keeps the typing placeholder (type 114) first in a newest-first list, the others in their order.
 */
public final class TypingMessageSorter implements Comparator<ChatMessage> {
    @Override
    public int compare(ChatMessage first, ChatMessage second) {
        return Boolean.compare(second.getType() == 114, first.getType() == 114);
    }
}
