package com.dalveren.app.infra.filedelivery.download.api;

import org.jetbrains.annotations.NotNull;

public interface ByteStreamSource {
    /**
     * Returns the count of bytes read into the buffer.
     */
    int read(@NotNull byte[] buffer);

    void close();
}
