/*
 * Covers the launch telemetry helpers. The CPU monitor averages frequency samples into a JSON
 * report that is empty when a sample is bad. The brand check uses whole-name matching. The
 * completion listener moves the recorded trace events into the report's "store", passes the report
 * on and then stops recording. The trace recorder's state is static, so the last test first waits
 * for the app's own launch to finish, then resets the stopped flag before recording.
 */
package com.dalveren.app.application.launch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.application.launch.framework.LaunchFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTelemetryTest {

    @Test
    public void cpuReportAveragesTheSamplesAndIsEmptyOnBadOnes() {
        LaunchCpuMonitor monitor = new LaunchCpuMonitor();
        // With no samples and monitoring off, the report is the empty string.
        assertEquals("", monitor.buildReport());
        // 1000 + 2000 + 2500 = 5500, and 5500 / 3 = 1833.3, which comes out as "1833" with no
        // fraction.
        assertEquals("1833", monitor.average(Arrays.asList("1000", "2000", "2500")));
        assertEquals("", monitor.average(new ArrayList<>()));

        // Fields are filled in directly, so no sampling is started: cpu0 averages (1000 + 3000) /
        // 2 = 2000 and cpu7 averages a single sample of 500.
        monitor.monitoring = true;
        monitor.cpu0FreqSamples.addAll(Arrays.asList("1000", "3000"));
        monitor.cpu7FreqSamples.add("500");
        monitor.totalMem = "4096";
        JsonObject report = JsonParser.parseString(monitor.buildReport()).getAsJsonObject();
        assertEquals("2000", report.get("cpu0FreqAvg").getAsString());
        assertEquals("500", report.get("cpu7FreqAvg").getAsString());
        assertEquals("4096", report.get("totalMem").getAsString());
        // Monitoring was switched on only through the flag, and building the report left no
        // handler behind.
        assertTrue(monitor.handler == null);

        monitor.cpu7FreqSamples.add("");
        // A single empty sample makes the whole report empty, not just its cpu7 entry.
        assertEquals("", monitor.buildReport());
    }

    @Test
    public void compatBrandIsMatchedWithoutCase() {
        ShadowBuild.setBrand("OPPO");
        assertTrue(new LaunchCpuMonitor().isCompatBrand());
        // A longer name that only starts with a matching brand is rejected.
        ShadowBuild.setBrand("oppo-x");
        assertFalse(new LaunchCpuMonitor().isCompatBrand());
    }

    @Test
    public void completionAppendsTheTraceToTheStoreThenStopsRecording() throws InterruptedException {
        // The start's own launch completes first, so that it does not clear this test's events.
        for (int i = 0; i < 500 && LaunchFramework.instance.report == null; i++) Thread.sleep(20);
        LaunchTraceRecorder.stopped = false;
        // The recorded duration of 12 shows up as 12000 in "dur", and the thread event's wait of 2
        // as 2000.
        LaunchTraceRecorder.INSTANCE.recordMainEvent(5, 12, "initRouter");
        LaunchTraceRecorder.INSTANCE.recordThreadEvent(7, 3, 2, "loadConfig");
        List<JsonObject> handedOn = new ArrayList<>();
        JsonObject report = JsonParser.parseString("{\"store\":{}}").getAsJsonObject();

        new LaunchCompleteListener((r, extra) -> handedOn.add(r)).onComplete(report, new JsonObject());

        JsonObject store = report.getAsJsonObject("store");
        assertEquals(12000, store.getAsJsonObject("initRouter").get("dur").getAsLong());
        assertEquals("main", store.getAsJsonObject("initRouter").get("type").getAsString());
        JsonObject thread = store.getAsJsonObject("loadConfig");
        assertEquals(2000, thread.get("wait").getAsLong());
        // Thread events carry the id of the thread that recorded them, which here is the test
        // thread.
        assertEquals(Thread.currentThread().getId(), thread.get("tid").getAsLong());
        assertEquals(1, handedOn.size());
        assertTrue(LaunchTraceRecorder.mainEvents.isEmpty());
        // Once recording has stopped, new events are ignored, so the list stays empty.
        LaunchTraceRecorder.INSTANCE.recordMainEvent(1, 1, "late");
        assertTrue(LaunchTraceRecorder.mainEvents.isEmpty());
    }
}
