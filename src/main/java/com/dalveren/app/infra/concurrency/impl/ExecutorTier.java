package com.dalveren.app.infra.concurrency.impl;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ExecutorTier {
    UI,
    NORMAL,
    BACKGROUND;

    @NotNull
    private static final EnumEntries<ExecutorTier> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ExecutorTier> getEntries() {
        return entries;
    }
}
