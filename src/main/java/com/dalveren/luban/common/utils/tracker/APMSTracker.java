/*
 * syncLog reports whether the tracker accepted the bytes through its return value, while log gives
 * the caller no result. Code that must know whether a report was taken uses syncLog.
 */
package com.dalveren.luban.common.utils.tracker;

import okhttp3.OkHttpClient;

/**
 * The tracker the SDK hands its report bytes to (see TrackerHolder): initialised once, then
 * logging each report asynchronously ({@link #log}) or at once ({@link #syncLog}, true when the
 * tracker took it).
 */
public interface APMSTracker {
    void init();

    void log(byte[] data);

    boolean syncLog(byte[] data);

    /** Adds the tracker's SSL pins to a client the SDK builds. */
    void addOkHttpSslPin(OkHttpClient.Builder builder);
}
