/*
 * Each slot is a final AtomicReference: the reference itself never changes, while its value can be
 * set, read and compare-and-set from any thread.
 */
package com.dalveren.live.livewrapper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The default live tab's settings that the host hands the live wrapper: the A/B switch, the
 * request's device id, client info, cookie and URL, the stored mix tab answer and its timings
 * (seconds). A slot the host has not filled holds null.
 */
public final class LiveWrapperConfig {
    public final AtomicReference<Boolean> defaultLiveTabEnabled = new AtomicReference<>();
    public final AtomicReference<String> deviceId = new AtomicReference<>();
    public final AtomicReference<String> clientInfo = new AtomicReference<>();
    public final AtomicReference<String> cookie = new AtomicReference<>();
    public final AtomicReference<String> preRequestUrl = new AtomicReference<>();
    public final AtomicReference<String> mixTabCache = new AtomicReference<>();
    /**
     * These slots hold a boxed Integer, so unboxing an unfilled slot into an int throws
     * NullPointerException; check for null first.
     */
    public final AtomicReference<Integer> cacheExpireSeconds = new AtomicReference<>();
    public final AtomicReference<Integer> liveStaleSeconds = new AtomicReference<>();
    public final AtomicReference<Integer> nextIntervalSeconds = new AtomicReference<>();
}
