package com.dalveren.app.infra.filedelivery.download.api;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Entries are exposed as a cached EnumEntries list, built once from values().
 */
public enum DownloadMode {
    FOREGROUND,
    
    BACKGROUND,
    ;

    private static final EnumEntries<DownloadMode> $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    @NotNull
    public static EnumEntries<DownloadMode> getEntries() {
        return $ENTRIES;
    }
}
