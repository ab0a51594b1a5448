/*
 * Keeps one process-wide map from effect key to the effect currently applied. Writers go through
 * put and remove on the single INSTANCE. The nested EffectInfo, FilterInfo, MakeupInfo and
 * GreenScreenInfo classes are immutable value holders stored as the map's values.
 */
package com.dalveren.sz.mediasdk.live.commandpipeline;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live camera's current effects by key ("magicID", "filterInfo", "makeupInfo",
 * "green_screen_info"), for the command pipeline's reports; putting null removes the key.
 */
public final class EffectInfoStore {
    public static final EffectInfoStore INSTANCE = new EffectInfoStore();
    /**
     * Static, so it is shared by every caller whether or not it goes through INSTANCE.
     * ConcurrentHashMap allows writes from several threads, but it rejects null keys and values.
     */
    public static final Map<String, Object> infoMap = new ConcurrentHashMap<>();

    private EffectInfoStore() {
    }

    public void put(Object info, String key) {
        // Since ConcurrentHashMap cannot hold a null value, a null info means "effect cleared" and
        // drops the key. A null key throws NullPointerException on either branch.
        if (info == null) {
            infoMap.remove(key);
        } else {
            infoMap.put(key, info);
        }
    }

    public void remove(String key) {
        infoMap.remove(key);
    }

    /** An effect in use: its id and strength. */
    public static class EffectInfo {
        public final String id;
        public final int strength;

        public EffectInfo(String id, int strength) {
            this.id = id;
            this.strength = strength;
        }
    }

    /** A filter in use. */
    public static final class FilterInfo extends EffectInfo {
        public FilterInfo(String id, int strength) {
            super(id, strength);
        }
    }

    /** A makeup in use. */
    public static final class MakeupInfo extends EffectInfo {
        public MakeupInfo(String id, int strength) {
            super(id, strength);
        }
    }

    /** The green screen in use: its background id and which cut and frame tools are on. */
    public static final class GreenScreenInfo {
        public final String id;
        public final boolean manualCutUsed;
        public final boolean aiCutUsed;
        public final boolean safeFrameUsed;

        public GreenScreenInfo(String id, boolean manualCutUsed, boolean aiCutUsed, boolean safeFrameUsed) {
            this.id = id;
            this.manualCutUsed = manualCutUsed;
            this.aiCutUsed = aiCutUsed;
            this.safeFrameUsed = safeFrameUsed;
        }
    }
}
