package com.dalveren.app.infra.performance.api.lcp;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Cache of largest contentful paint data, stored as one file per business key.
 */
public interface LcpCache {

    boolean isEnabled();

    @NotNull
    List<String> getFileNames();

    void save(@NotNull String bizKey, @NotNull String data);

    void clear();

    /**
     * Returns the file that backs the given business key.
     */
    File getFile(@NotNull String bizKey);
}
