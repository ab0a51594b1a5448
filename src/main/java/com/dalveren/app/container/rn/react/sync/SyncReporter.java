/*
 * Writes each tracking event as one log line and sends it nowhere else. For example, event 3 with
 * values [1.0] and dimensions [a] logs "_RN_: track 3 [1.0] [a]" for a standard list.
 */
package com.dalveren.app.container.rn.react.sync;

import com.ixtefen.android.appkit.logging.AppLog;
import com.ixtefen.reactpush.track.Reporter;

import java.util.List;

/**
 * The bundle library's tracking events (loads, updates) as the host records them: into the app
 * log under "_RN_".
 */
public class SyncReporter implements Reporter {
    @Override
    public void report(int eventId, List<Double> values, List<String> dimensions) {
        AppLog.log("%s: track %d %s %s", "_RN_", eventId, values, dimensions);
    }
}
