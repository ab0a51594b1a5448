/*
 * Checks that a scan session handed out by the registered scan bridge records its metrics: fail
 * frame times and their statistics, the result, and the exit status. Each test gets a fresh
 * recorder from session(), drives its callback methods in a set order, and then reads the
 * MonitorSession held in the recorder's metrics field. The first test covers frames, a success and
 * a cancel that comes after it. The second covers a cancel before any frame, after which later
 * progress and success calls are expected to leave the session unchanged.
 */
package com.dalveren.app.bridges.rn.qrcode.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.bridges.rn.qrcode.api.ScanBridge;
import com.dalveren.app.bridges.rn.qrcode.api.ScanCallback;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.multifunctionalcamera.react.monitor.MonitorSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A scan session from the scan bridge the app's start registered (QRCodeRegistrar). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ScanMetricsRecorderTest {

    /**
     * The cast depends on the bridge's createSession returning a ScanMetricsRecorder as its
     * ScanCallback. Any other callback type fails here with a ClassCastException, before any
     * assertion runs.
     */
    private static ScanMetricsRecorder session() {
        ScanCallback callback = ServiceRouter.get(ScanBridge.class).createSession("rn/scanner?from=home");
        return (ScanMetricsRecorder) callback;
    }

    @Test
    public void aSuccessRecordsTheResultAndTheFailureTimeStatistics() throws Exception {
        ScanMetricsRecorder recorder = session();
        // The fail times are passed out of order, so the statistics asserted below only hold if
        // the recorder sorts them first.
        for (long failed : new long[]{30, 10, 40, 20}) {
            recorder.onProgress(2, failed, false);
        }
        // The one successful frame; the fail frame count below stays 4, so this frame is not
        // counted as a failure.
        recorder.onProgress(1, 5, true);
        recorder.onSuccess("https://pay.example/qr");
        // A cancel that arrives after the success must not change the result: the exit status is
        // still expected to be 0.
        recorder.onCancel();

        MonitorSession metrics = recorder.metrics;
        assertEquals(0, metrics.getExitStatus());
        assertTrue(metrics.isSuccess());
        assertEquals(1, metrics.getResultType());
        assertEquals("https://pay.example/qr", metrics.getResultContent());
        assertEquals(4, metrics.getFailFrameCount());
        assertTrue(metrics.getFirstFrameTime() > 0);
        // Sorted 10, 20, 30, 40: the mean, and the entries at ceil(p% x 4) - 1.
        JSONObject stats = new JSONObject(metrics.getFailStats());
        assertEquals(25.0, stats.getDouble("failAvg"), 0.0);
        // For the median, ceil(0.5 x 4) - 1 = 1 picks the second sorted entry, 20, not the
        // midpoint 25 of 20 and 30.
        assertEquals(20, stats.getLong("failP50"));
        // ceil(0.8 x 4) - 1 = ceil(3.2) - 1 = 3 picks the last entry, 40.
        assertEquals(40, stats.getLong("failP80"));
        // ceil(0.9 x 4) - 1 = ceil(3.6) - 1 = 3, so the 90th percentile is again 40.
        assertEquals(40, stats.getLong("failP90"));
    }

    @Test
    public void aCancelBeforeAnyFrameEndsTheSessionWithoutResultOrStatistics() {
        ScanMetricsRecorder recorder = session();
        recorder.onCancel();
        // Both calls come after the cancel, and neither the fail frame nor the result may be
        // recorded.
        recorder.onProgress(2, 10, false);
        recorder.onSuccess("late");

        MonitorSession metrics = recorder.metrics;
        assertEquals(2, metrics.getExitStatus());
        assertEquals(false, metrics.isSuccess());
        // With no result, the content is an empty string, not null.
        assertEquals("", metrics.getResultContent());
        assertEquals(0, metrics.getFailFrameCount());
        // With no fail times, the statistics are an empty string rather than a JSON object with
        // zero values.
        assertEquals("", metrics.getFailStats());
    }
}
