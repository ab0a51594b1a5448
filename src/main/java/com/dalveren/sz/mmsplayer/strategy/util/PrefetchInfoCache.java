/*
 * One shared, thread-safe map from "vid_format" keys to prefetch trace ids, reached through
 * getInstance.
 */
package com.dalveren.sz.mmsplayer.strategy.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The trace ids of the prefetches, by "vid_format", so a report can name the prefetch that loaded its video. */
public final class PrefetchInfoCache {
    private static final PrefetchInfoCache INSTANCE = new PrefetchInfoCache();

    /**
     * Being a ConcurrentHashMap, it rejects null keys and null values.
     */
    public final Map<String, String> traceIdMap = new ConcurrentHashMap<>();

    public static PrefetchInfoCache getInstance() {
        return INSTANCE;
    }
}
