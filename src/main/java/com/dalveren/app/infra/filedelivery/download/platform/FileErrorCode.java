package com.dalveren.app.infra.filedelivery.download.platform;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

/**
 * Each constant pairs a stable code string with a readable message. The code string is what gets
 * reported, so renaming a constant is harmless but changing its code string alters what reports
 * carry.
 */
public enum FileErrorCode {
    STAT("FILE_STAT_FAILED", "File metadata read failed"),
    CREATE_DIRECTORY("DIRECTORY_CREATE_FAILED", "Directory creation failed"),
    LIST_DIRECTORY("DIRECTORY_LIST_FAILED", "Directory listing failed"),
    OPEN_READ("FILE_OPEN_READ_FAILED", "File could not be opened for reading"),
    READ("FILE_READ_FAILED", "File read failed"),
    CLOSE("FILE_CLOSE_FAILED", "File close failed"),
    OPEN_WRITE("FILE_OPEN_WRITE_FAILED", "File could not be opened for writing"),
    WRITE("FILE_WRITE_FAILED", "File write failed"),
    MOVE("FILE_MOVE_FAILED", "Atomic file move failed"),
    CHMOD("FILE_CHMOD_FAILED", "File permission update failed"),
    DELETE("FILE_DELETE_FAILED", "File deletion failed"),
    SYNC("FILE_SYNC_FAILED", "File sync failed");

    /**
     * Built once from values() so getEntries returns the same list on every call, in declaration
     * order.
     */
    private static final EnumEntries<FileErrorCode> ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String code;

    @NotNull
    private final String message;

    FileErrorCode(@NotNull String code, @NotNull String message) {
        this.code = code;
        this.message = message;
    }

    @NotNull
    public final String getCode() {
        return code;
    }

    @NotNull
    public final String getMessage() {
        return message;
    }

    @NotNull
    public static EnumEntries<FileErrorCode> getEntries() {
        return ENTRIES;
    }
}
