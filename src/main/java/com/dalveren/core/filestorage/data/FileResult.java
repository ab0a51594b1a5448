/*
 * A null error marks success, which is how WriteBytesAction tells the two cases apart. On failure
 * the value is null.
 */
package com.dalveren.core.filestorage.data;

/**
 * Outcome of a file storage operation: its value, or the error it failed with.
 */
public final class FileResult<T> {
    public final T value;
    public final Throwable error;

    public FileResult(T value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
