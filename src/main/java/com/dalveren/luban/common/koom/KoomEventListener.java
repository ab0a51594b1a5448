package com.dalveren.luban.common.koom;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface KoomEventListener {

    void onLogEvent(int priority, @NotNull String tag, @NotNull String msg);

    /**
     * Handling the file may throw IOException, which callers must handle.
     */
    void onFileReady(@NotNull String type,
                     @NotNull File file,
                     long maxSize,
                     boolean crc,
                     @NotNull String ext,
                     @NotNull String desc) throws IOException;
    /**
     * Reports a failure as text only.
     */
    void onError(@NotNull String msg);
}
