package com.dalveren.luban.common.koom;

import java.util.List;

import kotlin.Triple;

import org.jetbrains.annotations.NotNull;

public interface KoomReportListener {
    /**
     * reportMaps must not be null; each entry holds three strings.
     */
    void onReport(@NotNull List<Triple<String, String, String>> reportMaps);
    /**
     * Progress is a plain int.
     */
    void onProgress(int progress);
}
