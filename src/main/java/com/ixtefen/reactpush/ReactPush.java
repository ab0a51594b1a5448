/*
 * Process-wide settings of the library, kept as mutable static fields that the host assigns at
 * start and the library reads later; fields without a default stay null until assigned, so readers
 * cannot rely on them before the host's setup. GsonHolder is the single Gson through which
 * BundleStore and Manifest.createCopy turn objects to and from JSON.
 */
package com.ixtefen.reactpush;

import com.google.gson.Gson;
import com.ixtefen.reactpush.track.LoadTracker;
import com.ixtefen.reactpush.track.UpdateTracker;
import com.ixtefen.reactpush.usage.BundleQueue;
import com.ixtefen.reactpush.util.BundleLoader;
import com.ixtefen.reactpush.util.DownloadStatsReporter;
import com.ixtefen.reactpush.util.Logger2;
import com.ixtefen.reactpush.util.Logger3;
import com.ixtefen.reactpush.util.PerfTracer;
import com.ixtefen.reactpush.util.ReportStatus;

import java.util.List;

/**
 * Static facade of the bundle library, filled by the host application at start: its logger,
 * status callback, remote toggle, config, trackers, tracers and shared Gson.
 */
public final class ReactPush {
    /** The library's logger, set by the host. */
    public static Logger2 AppLogger;

    /**
     * Receives sync status for the developer status view. A view sets its own while it is shown;
     * clearSyncState puts back this no-op one.
     */
    public static Logger3 statusCallback = new SilentStatus();

    /** Remote toggle of the library, set by the host from remote config. */
    public static boolean remoteToggle;

    /** The library's shared Gson. */
    public static final Gson GsonHolder = new Gson();

    /** Bundle usage config (remote "rn_bundle_lru_config"); disabled until the host parses one. */
    public static BundleQueue.Config AppConfig = new BundleQueue.Config();

    /** Bundle load tracking (event 9034), set by the host. */
    public static LoadTracker BundleTrackerInstance;

    /** Update tracking (events 9035/9257), set by the host. */
    public static UpdateTracker updateTracker;

    /** Performance trace of loads and downloads, set by the host. */
    public static PerfTracer PerfTracer;

    /** Trace of unpacking and context waits, set by the host. */
    public static PerfTracer UnpackTracer;

    /** Download statistics, set by the host. */
    public static DownloadStatsReporter syncUtil;

    /** Narrows the bundles asked of a loader; keeps them all until the host sets another. */
    public static BundleFilter bundleFilter = (loader, bundles) -> bundles;

    /**
     * Private so the class is never instantiated; everything is static.
     */
    private ReactPush() {
    }

    /** Encodes request extras as JSON for the manifest API. */
    public static String encode(Object extras) {
        // Gson writes a null extras as the text "null".
        return GsonHolder.toJson(extras);
    }

    /** Ends a developer sync: status stops going to the view that asked for it. */
    public static void clearSyncState() {
        // A new no-op instance each call; reports made after it are dropped.
        statusCallback = new SilentStatus();
    }

    /**
     * Gets the loader and the requested bundle names and returns the names to keep; the default
     * returns the very list it was given.
     */
    public interface BundleFilter {
        List<String> filter(BundleLoader loader, List<String> bundles);
    }

    /**
     * Both callbacks discard their input; being package-private, code outside this package meets
     * it only as the default statusCallback.
     */
    static final class SilentStatus implements Logger3 {
        @Override
        public void report(String message, ReportStatus status) {
        }

        @Override
        public void info(String message) {
        }
    }
}
