package com.ixtefen.reactpush.track;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.usage.BundleQueue;

import java.util.List;

/**
 * Sends a prepared report off the calling thread; does nothing when reporting is disabled at run
 * time.
 */
public final class ReportTask implements Runnable {

    public final UpdateTracker tracker;
    public final List values;
    public final List dimensions;
    public final String reportTag;

    public ReportTask(UpdateTracker tracker, List values, List dimensions, String reportTag) {
        this.tracker = tracker;
        this.values = values;
        this.dimensions = dimensions;
        this.reportTag = reportTag;
    }

    @Override
    public final void run() {
        if (ReactPush.AppConfig.enabled) {
            try {
                tracker.reporter.report(9035, values, dimensions);
                tracker.reportPayload(values, dimensions);
                BundleQueue.logChunked("update_report", reportTag);
            } catch (Exception e) {
                BundleQueue.logError("update_priority_report_failed", e);
            } catch (LinkageError e) {
                BundleQueue.logError("update_priority_report_failed", e);
            }
        }
    }
}
