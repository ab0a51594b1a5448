package com.dalveren.app.infra.concurrency.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Modes ordered OFF, LOG, CRASH; the constants are listed without any extra behaviour.
 */
public enum BlockingMode {
    OFF,
    LOG,
    CRASH,
    ;

    /**
     * Built once from values(), so getEntries() hands out the same list on each call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BlockingMode> getEntries() {
        return $ENTRIES;
    }
}
