/*
 * Holds one sender per event kind in volatile static fields, so a sender installed on one thread
 * is seen by the getters on every other. Callers fetch a sender each time they log, because a
 * reference taken before install keeps pointing at the dropping default.
 */
package com.dalveren.shopeetracker;

import com.dalveren.shopeetracker.model.EventDataSource;

/**
 * The tracker's senders by event kind: APMS packets, UBT events and performance events. Until the
 * tracker installs its senders ({@link #install}), each one drops what it is given (an event logged
 * before the tracker is initialised is lost).
 */
public final class TrackerFactory {

    /** Sends APMS packets. */
    public interface ApmsTracker {
        void log(byte[] data);

        /** Writes the packet at once; false when it was not taken. */
        boolean syncLog(byte[] data);
    }

    /** Sends UBT events. */
    public interface UbtTracker {
        void trackEvent(EventDataSource event);
    }

    /** Sends performance events of the SDKs (their own event models). */
    public interface PerformanceTracker {
        void log(Object event);
    }

    private static final ApmsTracker DROP_APMS = new ApmsTracker() {
        @Override
        public void log(byte[] data) {
        }

        @Override
        public boolean syncLog(byte[] data) {
            // Reports the packet as not taken, so a synchronous caller can tell that it was
            // dropped.
            return false;
        }
    };

    private static volatile ApmsTracker apmsTracker = DROP_APMS;
    private static volatile UbtTracker ubtTracker = event -> { };
    private static volatile PerformanceTracker performanceTracker = event -> { };

    private TrackerFactory() {
    }

    public static ApmsTracker getApmsTracker() {
        return apmsTracker;
    }

    public static UbtTracker getUbtTracker() {
        return ubtTracker;
    }

    public static PerformanceTracker getPerformance() {
        return performanceTracker;
    }

    /** Installs the tracker's senders. */
    public static void install(ApmsTracker apms, UbtTracker ubt, PerformanceTracker performance) {
        // These are three separate volatile writes, so a reader between them can see the new APMS
        // sender beside the old UBT one. Arguments are stored as given, so a null makes its getter
        // return null.
        apmsTracker = apms;
        ubtTracker = ubt;
        performanceTracker = performance;
    }
}
