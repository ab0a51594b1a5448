package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

/**
 * Platform-agnostic file storage abstraction.
 */
public interface DownloadFileStore {
    /**
     * Check if a file exists at the given path.
     */
    boolean exists(@NotNull String path);
    
    /**
     * Get the size of the file in bytes.
     */
    long sizeOf(@NotNull String path);
    
    /**
     * Delete the file at the given path.
     */
    void delete(@NotNull String path);
    
    /**
     * Rename/move a file from source to destination.
     */
    void renameFile(@NotNull String from, @NotNull String to);
    
    /**
     * Copy a file from source to destination.
     */
    void copyFile(@NotNull String from, @NotNull String to);
    
    /**
     * Update the last-modified timestamp of a file.
     */
    void touch(@NotNull String path);
    
    /**
     * Open a file for reading.
     */
    @NotNull ByteStreamSource openReader(@NotNull String path);
    
    /**
     * Open a file for writing.
     */
    @NotNull ByteSink openWriter(@NotNull String path, boolean append);
    
    /**
     * Create a directory at the given path.
     */
    void createDirectory(@NotNull String path);
    
    /**
     * Clear all contents of a directory.
     */
    void clearDirectory(@NotNull String path);
}
