// Stands for the live plugin's preload manager (not in the tree), which schedules the live feed's
// preload requests and the player's preload: it keeps the request flags that the preload tasks set
// and read, and counts the requests finished, the delayed preloads run and the player preloads
// started; an auto-landing request runs the feed preload tasks (PlayPreloader, PlaylistPreloader)
// with the bodies and playlist store kept here; the player SDK it would drive is absent.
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
        runPreload();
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

    /** The playlists loaded, by the source they were asked for. */
    public static final java.util.Map<String, com.dalveren.live.livewrapper.network.NetworkResponse<FullScreenPlayListEntityV2>> playlists =
        new java.util.concurrent.ConcurrentHashMap<>();

    /** The for-you list's body: the first page of the landing feed for the source. */
    public static java.util.Map<String, Object> buildForYouParams(String from) {
        java.util.Map<String, Object> params = new java.util.LinkedHashMap<>();
        params.put("scene_type", 1);
        params.put("page_no", 1);
        params.put("limit", 2);
        params.put("source", from == null ? "" : from);
        return params;
    }

    /** A playlist's body: the source, whether the default tab's or a full screen one, and whether play params come along. */
    public static java.util.Map<String, Object> buildPlaylistParams(String from, boolean defaultTab, boolean fullScreen, boolean needPlayParam) {
        java.util.Map<String, Object> params = new java.util.LinkedHashMap<>();
        params.put("source", from == null ? "" : from);
        params.put("default_tab", defaultTab);
        params.put("full_screen", fullScreen);
        params.put("need_play_param", needPlayParam);
        params.put("offset", 0);
        return params;
    }

    /** Keeps a playlist answer for its source and ends the list request. */
    public static void onPlaylistLoaded(String from, com.dalveren.live.livewrapper.network.NetworkResponse<FullScreenPlayListEntityV2> response) {
        if (response != null) {
            playlists.put(from == null ? "" : from, response);
        }
        isRequesting = false;
        notifyRequestFinished();
    }

    /**
     * The feed request the auto-landing asks for: the play page's playlist when it comes from the
     * full screen entry, else the landing feed (for-you list or full screen playlist); a cold one
     * unless the app started warm.
     */
    static void runPreload() {
        PreloadTask task = fromFullScreenEntry ? new PlaylistPreloader(true) : new PlayPreloader();
        task.preload(!com.dalveren.live.livewrapper.provider.SZLiveServiceHelper.isWarmStart);
    }
}
