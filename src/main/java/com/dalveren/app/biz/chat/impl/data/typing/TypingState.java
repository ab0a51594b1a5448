package com.dalveren.app.biz.chat.impl.data.typing;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Who produced the indicator: a user typing, a bot streaming a reply, or a bot still thinking.
 */
public enum TypingState {
    USER_TYPE,
    STREAMING,
    /**
     * Bot thinking uses its own timeout and never inserts a placeholder message.
     */
    BOT_THINKING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TypingState> getEntries() {
        return $ENTRIES;
    }
}
