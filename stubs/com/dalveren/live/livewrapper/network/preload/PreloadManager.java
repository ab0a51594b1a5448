// Stands for the live plugin's preload manager (not in the tree), which schedules the live feed's
// preload requests and the player's preload: it keeps the request flags that the preload tasks set
// and read, and counts the requests finished, the delayed preloads run and the player preloads
// started; the feed requests and the player SDK it would drive are absent.
package com.dalveren.live.livewrapper.network.preload;

import java.util.concurrent.atomic.AtomicInteger;

public final class PreloadManager {
    /** The delayed preload, which the preload tasks reschedule after a request. */
    public static final class PreloadRunnable implements Runnable {
        @Override
        public void run() {
            delayedPreloads.incrementAndGet();
        }
    }

    public static volatile boolean isRequesting;
    public static volatile boolean isPlayRequesting;
    public static volatile boolean isPreloadStopped;
    public static volatile boolean isDelayPreloadEnabled;
    /** A player preload asked for while a request was running. */
    public static volatile boolean playerPreloadPending;
    public static volatile long preloadDelay;
    public static final PreloadRunnable preloadRunnable = new PreloadRunnable();

    public static final AtomicInteger finishedRequests = new AtomicInteger();
    public static final AtomicInteger delayedPreloads = new AtomicInteger();
    public static final AtomicInteger playerPreloads = new AtomicInteger();

    private PreloadManager() {
    }

    public static void notifyRequestFinished() {
        finishedRequests.incrementAndGet();
    }

    public static void preloadPlayer() {
        playerPreloadPending = false;
        playerPreloads.incrementAndGet();
    }

    public static volatile boolean isServiceHandled;
    public static volatile boolean requested;
    public static volatile boolean waitingForWarmup;
    public static volatile boolean fromFullScreenEntry;
    public static final java.util.List<String> preloads = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void request() {
        requested = true;
        preloads.add("request");
    }

    public static void reset() {
        requested = false;
        isRequesting = false;
        waitingForWarmup = false;
    }

    public static void preloadWithoutService() {
        preloads.add("default");
    }

    public static void preloadLive(String id, String params, boolean delayed) {
        preloads.add("live " + id);
    }

    public static void preloadVideo(String id, String params, boolean delayed) {
        preloads.add("video " + id);
    }

    public static void preloadDefault(String id, String params, boolean fromService, boolean delayed) {
        preloads.add("default " + id);
    }

    public static volatile boolean preloadInProgress;
    public static volatile boolean preloadScheduled;
    public static volatile boolean preloadRequested;
    public static final java.util.concurrent.atomic.AtomicInteger releases = new java.util.concurrent.atomic.AtomicInteger();

    /** Frees the preloaded feed data. */
    public static void release() {
        releases.incrementAndGet();
    }
}
