/*
 * Writes the bundle library's download statistics into the app log, each line tagged "_RN_". The
 * duration in every line is endTime minus startTime.
 */
package com.dalveren.app.container.rn.react.sync;

import com.ixtefen.android.appkit.logging.AppLog;
import com.ixtefen.reactpush.util.DownloadStatsReporter;

/**
 * The bundle library's download statistics as the host records them: into the app log under
 * "_RN_".
 */
public class SyncStatsReporter implements DownloadStatsReporter {
    @Override
    public void report(String bundleName, boolean downloaded, long startTime, long endTime) {
        // The duration is the difference of the two timestamps: a start of 1000 and an end of 1250
        // log 250.
        AppLog.log("%s: bundle %s downloaded=%b in %d ms", "_RN_", bundleName, downloaded, endTime - startTime);
    }

    @Override
    public void reportDownload(String bundleName, boolean success, long size, long startTime, long endTime, int retryCount) {
        // Size and retry count are logged exactly as given.
        AppLog.log("%s: download %s success=%b size=%d in %d ms, retries %d", "_RN_", bundleName, success, size,
                endTime - startTime, retryCount);
    }
}
