package com.dalveren.app.infra.concurrency.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Declared from most to least urgent; order-based comparisons depend on this sequence.
 */
public enum TaskPriority {
    IMMEDIATE,

    HIGH,

    NORMAL,

    LOW,

    IDLE,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TaskPriority> getEntries() {
        return $ENTRIES;
    }
}
