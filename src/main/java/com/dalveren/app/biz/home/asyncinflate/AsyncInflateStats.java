/*
 * Holds the process-wide state for measuring async inflation: a cached on/off switch, a reported
 * flag, and per-layout stats keyed by layout name. getLayoutKey turns a layout id into that key,
 * and LayoutStat carries the counts, which callers update through its setters.
 */
package com.dalveren.app.biz.home.asyncinflate;

import com.dalveren.app.infra.appcontext.AppContextHolder;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Requests and pool hits per layout, counted while async inflation is on until they are reported. */
public final class AsyncInflateStats {
    public static final AsyncInflateStats INSTANCE = new AsyncInflateStats();
    /**
     * Read once from featureEnabled, so later changes to the stored settings do not reach it in
     * this process.
     */
    public static final Lazy<Boolean> enabled = LazyKt.lazy(() -> AsyncInflateUtils.featureEnabled.getValue());
    public static volatile boolean reported;
    public static final ConcurrentHashMap<String, LayoutStat> layoutStats = new ConcurrentHashMap<>();

    private AsyncInflateStats() {
    }

    /** The layout's resource name, or its id when the name is not found. */
    public String getLayoutKey(int layoutId) {
        try {
            return AppContextHolder.getInstance().getContext().getResources().getResourceEntryName(layoutId);
        } catch (RuntimeException e) {
            return String.valueOf(layoutId);
        }
    }

    public static final class LayoutStat {
        private int requestCount;
        private int hitCount;
        public float hitRate;

        /** defaults has a bit set for each value left at its default (0). */
        public LayoutStat(int requestCount, int hitCount, float hitRate, int defaults, Object marker) {
            // Example: defaults 3 sets bits 1 and 2, so both counts start at 0 and only hitRate is
            // taken as passed.
            this.requestCount = (defaults & 1) != 0 ? 0 : requestCount;
            this.hitCount = (defaults & 2) != 0 ? 0 : hitCount;
            this.hitRate = (defaults & 4) != 0 ? 0F : hitRate;
        }

        public int getRequestCount() {
            return requestCount;
        }

        public void setRequestCount(int requestCount) {
            this.requestCount = requestCount;
        }

        public int getHitCount() {
            return hitCount;
        }

        public void setHitCount(int hitCount) {
            this.hitCount = hitCount;
        }
    }
}
