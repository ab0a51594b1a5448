package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

/**
 * Lightweight raw byte sink for file IO.
 */
public interface ByteSink {
    /**
     * Writes length bytes of the array starting at index.
     */
    void write(@NotNull byte[] bytes, int index, int length);

    void close();
}
