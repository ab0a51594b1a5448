package com.dalveren.app.infra.concurrency.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Kind of blocking call detected on a scheduler worker thread.
 */
public enum BlockingKind {
    /**
     * FUTURE_GET is a blocking wait on a future rather than an I/O call.
     */
    NETWORK,
    DISK_READ,
    DISK_WRITE,
    FUTURE_GET,
    ;

    /**
     * Built once from values(), so repeated getEntries() calls share one list.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<BlockingKind> getEntries() {
        return $ENTRIES;
    }
}
