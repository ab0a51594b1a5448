/*
 * Two host callbacks; reportDownload adds success, size and retry count to the bundle name and
 * times.
 */
package com.ixtefen.reactpush.util;

/**
 * Reports download and unzip statistics of bundles to the host.
 */
public interface DownloadStatsReporter {
    void report(String bundleName, boolean downloaded, long startTime, long endTime);

    void reportDownload(String bundleName, boolean success, long size, long startTime, long endTime, int retryCount);
}
