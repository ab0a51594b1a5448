/*
 * Sets the ReactPush statics the library reads: a silent logger and tracers, a default BundleQueue
 * config, and load and update trackers whose reporter appends every event to events. install
 * clears events, so each test calls it in setup before the code under test runs. loadEndCodes then
 * reads the results back from that list. Spec records each load request's outcome as a string.
 */
package com.ixtefen.reactpush;

import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.track.LoadTracker;
import com.ixtefen.reactpush.track.Reporter;
import com.ixtefen.reactpush.track.UpdateTracker;
import com.ixtefen.reactpush.usage.BundleQueue;
import com.ixtefen.reactpush.util.Logger2;
import com.ixtefen.reactpush.util.PerfTracer;
import com.ixtefen.reactpush.v0.BundleSpec;
import com.ixtefen.reactpush.v4.download.BundleDownloadManager;

import java.util.ArrayList;
import java.util.List;

/** Fills ReactPush as the host does at start, with recording reporters. */
public final class Fixture {
    /** Every tracking event: id, values, dimensions. */
    public static final List<Object[]> events = new ArrayList<>();

    public static void install() {
        events.clear();
        // Each event keeps id, values and dimensions as passed; loadEndCodes later reads values as
        // a List holding Doubles.
        Reporter reporter = (id, values, dims) -> events.add(new Object[] {id, values, dims});
        // One no-op tracer serves as both PerfTracer and UnpackTracer.
        PerfTracer tracer = new PerfTracer() {
            public void start(String name, String detail) { }
            public void end(String name, String detail) { }
        };
        ReactPush.AppLogger = new Logger2() {
            public void info(String message) { }
            public void debug(String message) { }
            public void error(String message) { }
            public void error(Throwable throwable) { }
            public void reportException(Throwable throwable) { }
        };
        // A default config; BundleQueueTest replaces it with a parsed one right after install.
        ReactPush.AppConfig = new BundleQueue.Config();
        ReactPush.BundleTrackerInstance = new LoadTracker(reporter);
        ReactPush.updateTracker = new UpdateTracker(reporter);
        ReactPush.PerfTracer = tracer;
        ReactPush.UnpackTracer = tracer;
    }

    /** Result codes of the 9034 END reports, in order. */
    public static List<Integer> loadEndCodes() {
        List<Integer> codes = new ArrayList<>();
        for (Object[] e : events) {
            List<?> values = (List<?>) e[1];
            // Keeps events with id 9034 whose fifth value is 4 and takes the eighth value as the
            // code, so an event with 9034 and values[7] = -10.0 adds -10; the casts throw
            // ClassCastException if a number arrives as anything but Double.
            if ((int) e[0] == 9034 && ((Double) values.get(4)).intValue() == 4) {
                codes.add(((Double) values.get(7)).intValue());
            }
        }
        return codes;
    }

    /** A load request that records "success" or "failure:<message>". */
    public static final class Spec implements BundleSpec {
        /**
         * Outcomes in call order; only success and failure are recorded and the other callbacks do
         * nothing.
         */
        public final List<String> results = new ArrayList<>();
        public void onSuccess() { results.add("success"); }
        /**
         * A cause with a null message is recorded as failure:null.
         */
        public void onFailure(Exception cause) { results.add("failure:" + cause.getMessage()); }
        public void onBeginLoading() { }
        public void onProgress(int progress) { }
        public void onPluginsBegin(List<String> ids, BundleDownloadManager.DownloadResult r, boolean required) { }
        public void onManifestLoaded(Manifest manifest) { }
        public void onFirstLoad() { }
        public void onEndLoading() { }
    }
}
