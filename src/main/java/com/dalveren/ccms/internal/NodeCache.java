package com.dalveren.ccms.internal;

import com.dalveren.ccms.CcmsItem;
import com.dalveren.ccms.interfaces.CcmsCallback;
import com.dalveren.ccms.net.ResultListener;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Node cache contract: loading remote node files and reading their key-value contents.
 */
public interface NodeCache {
    void loadNode(@NotNull String key, @NotNull String url, String md5, @NotNull String savePath, @NotNull ResultListener resultListener);

    @NotNull
    Map<String, CcmsItem> getNodeMap();

    @NotNull
    Map<String, String> getNodeValues(@NotNull String nodeKey);

    /**
     * Replaces the callback used to report node events.
     */
    void setCallback(@NotNull CcmsCallback ccmsCallback);

    void clearCache();
}
