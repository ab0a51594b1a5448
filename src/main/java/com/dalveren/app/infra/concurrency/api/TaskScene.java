package com.dalveren.app.infra.concurrency.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Scene a task runs in.
 */
public enum TaskScene {
    /**
     * CUSTOM covers scenes outside the named UI phases.
     */
    STARTUP,
    LAUNCH,
    TOUCH,
    SCROLL,
    ANIMATION,
    CUSTOM,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<TaskScene> getEntries() {
        return $ENTRIES;
    }
}
