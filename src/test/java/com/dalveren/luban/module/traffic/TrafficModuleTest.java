/*
 * Tests the traffic module in several parts. These are a full run from CCMS config to a reported
 * window, config range checks, window quality rules, anomaly records from finished windows,
 * foreground/background split diffing and request-tracker caps. A Robolectric shadow replaces the
 * per-UID TrafficStats counters with two static fields, so each window's byte totals are deltas
 * the test controls. validConfig is the shared valid baseline that each test copies and changes.
 * onTaskThread reads task state on the task's own scheduler. tearDown stops modules, switches the
 * traffic toggle off and closes the back end.
 */
package com.dalveren.luban.module.traffic;

import android.net.TrafficStats;
import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.app.apm.ApmBackEnd;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.apm.RecordingMonitor;
import com.dalveren.app.apm.SavedApmConfig;
import com.dalveren.app.biz.apm.api.service.ApmService;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.logging.api.monitor.MonitorEvent;
import com.dalveren.logging.api.monitor.ReportResult;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.TrafficApi;
import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.ccms.CcmsDataClass;
import com.dalveren.luban.common.model.common.DataOuterClass;
import com.dalveren.luban.common.utils.tracker.APMSTracker;
import com.dalveren.luban.common.utils.tracker.TrackerHolder;
import com.dalveren.luban.module.manager.ModuleManager;
import com.dalveren.luban.module.task.TaskConfig;
import com.dalveren.luban.toggle.ToggleManager2;
import com.google.gson.JsonObject;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, TrafficModuleTest.ShadowUidTrafficStats.class})
public class TrafficModuleTest {

    /** The device's per-UID byte counters, which the test sets. */
    @Implements(TrafficStats.class)
    public static class ShadowUidTrafficStats {
        /**
         * Volatile because the test thread writes these while the task thread reads them. Every
         * UID sees the same values.
         */
        static volatile long rx;
        static volatile long tx;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return rx;
        }

        @Implementation
        protected static long getUidTxBytes(int uid) {
            return tx;
        }
    }

    private ApmBackEnd backEnd;

    @After
    public void tearDown() {
        ModuleManager.stopAll();
        ToggleManager2.setTrafficEnabled(false);
        if (backEnd != null) backEnd.close();
    }

    // Every field is set so that ConfigValidator accepts the result. The window is 10 s,
    // checkpoints are 1 s apart, and complete windows last 5 to 15 s. Tests change one field at a
    // time from here.
    static CcmsApmConfig.TrafficMonitor validConfig() {
        CcmsApmConfig.TrafficMonitor monitor = new CcmsApmConfig.TrafficMonitor();
        monitor.setSampleRate(100);
        monitor.setRequestDetailSampleRate(100);
        monitor.setWindowIntervalMs(10_000L);
        monitor.setCheckpointIntervalMs(1_000L);
        monitor.setMinCompleteDurationMs(5_000L);
        monitor.setMaxCompleteDurationMs(15_000L);
        monitor.setMaxBoundaryDelayMs(60_000L);
        monitor.setMaxClockDriftMs(60_000L);
        monitor.setSplitQueryEnabled(true);
        monitor.setSplitQueryTimeoutMs(1_000L);
        monitor.setMaxPayloadBytes(65_536L);
        monitor.setMaxRequestDetailBytes(16_384L);
        monitor.setMaxTrackedUrls(10);
        monitor.setMaxInflightRequests(10);
        monitor.setSensitivePathKeys(Collections.singletonList("token"));
        monitor.setMaxDailyMetricReports(10);
        monitor.setMaxDailyAnomalyReports(10);
        monitor.setConfigVersion("v1");
        return monitor;
    }

    // Runs the callable on the task's scheduler, so task state is read on the thread that owns it.
    // The 20 s timeout fails the test instead of letting it hang.
    private static <T> T onTaskThread(TrafficTask task, Callable<T> callable) throws Exception {
        return task.getScheduler().submit(callable).get(20, TimeUnit.SECONDS);
    }

    // Builds a reading at the current wall time and the given elapsed time, with UID 10_001,
    // status "SUCCESS" and the given rx and tx counters.
    private static UidReading reading(long elapsedMs, long rx, long tx) {
        return new UidReading(System.currentTimeMillis(), elapsedMs, 10_001, rx, tx, "SUCCESS", 1L);
    }

    @Test
    public void windowIsReportedWithTheRequestsOfTheApisListener() throws Exception {
        // The APM back end's stand-in, which also serves as the app's server.
        backEnd = new ApmBackEnd();
        // The /api context reads the whole request body before answering with a 1000-byte body, so
        // the listener sees both directions complete.
        backEnd.server.createContext("/api", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, 1000);
            exchange.getResponseBody().write(new byte[1000]);
            exchange.close();
        });
        String base = backEnd.url();
        RecordingMonitor reporter = new RecordingMonitor();
        // The logging channel refuses (its toggle is off): the window stays pending and each flush retries it.
        reporter.answer = event -> ReportResult.SKIPPED_MONITOR_DISABLED;
        // TrackerHolder.tracker is static. The test saves it and puts it back in finally.
        APMSTracker previousTracker = TrackerHolder.tracker;
        // log does nothing and syncLog always reports success, so the tracker channel accepts
        // every packet without network.
        TrackerHolder.tracker = new APMSTracker() {
            public void init() { }
            public void log(byte[] data) { }
            public boolean syncLog(byte[] data) { return true; }
            public void addOkHttpSslPin(OkHttpClient.Builder builder) { }
        };
        SavedApmConfig saved = new SavedApmConfig();
        try {
            // Baseline counters are rx 10 000 and tx 2 000. They are raised later to 15 000 and 3
            // 000, so the window must show 5000 rx and 1000 tx.
            ShadowUidTrafficStats.rx = 10_000L;
            ShadowUidTrafficStats.tx = 2_000L;
            CcmsApmConfig.TrafficMonitor monitor = validConfig();
            monitor.getReport().setLoggingEnabled(true);
            monitor.getReport().setTrackerEnabled(true);
            LuBanMgr.setCcmsConfigLoader(() -> {
                CcmsDataClass data = new CcmsDataClass();
                data.setTrafficMonitor(monitor);
                return data;
            });
            // The toggle is switched on before init and updateCcms, so the task starts with this
            // monitor config.
            ToggleManager2.setTrafficEnabled(true);
            ServiceRouter.getService(ApmService.class).initInUiConfigTask();
            LuBanMgr.updateCcms();
            LuBanSDK.startMainMonitor(RuntimeEnvironment.getApplication());
            TrafficTask task = (TrafficTask) ModuleManager.get("Traffic");
            assertNotNull(task);
            // The task's start reads the foreground state on the main thread, then opens a window.
            shadowOf(Looper.getMainLooper()).idle();
            // A window must exist once the main-thread start has run.
            assertNotNull(onTaskThread(task, task::getCurrentWindow));

            // The listener from TrafficApi is what feeds this request into the task's request
            // tracker.
            OkHttpClient client = new OkHttpClient.Builder()
                    .eventListener(new TrafficApi().okHttpEventListener())
                    .build();
            // The path holds the sensitive key "token" followed by a secret segment, plus a query.
            // The 5-byte body "hello" becomes the URL entry's txBytes.
            Request request = new Request.Builder()
                    .url(base + "/api/token/secret-value?user=42")
                    .post(RequestBody.create("hello", MediaType.get("text/plain")))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                assertEquals(1000, response.body().bytes().length);
            }
            // Adds 5000 rx and 1000 tx to the counters after the request, within the same window.
            ShadowUidTrafficStats.rx = 15_000L;
            ShadowUidTrafficStats.tx = 3_000L;
            // A window's time passes; the next checkpoint closes the window.
            SystemClock.sleep(10_000L);

            // The event is still recorded even though the logging answer is
            // SKIPPED_MONITOR_DISABLED.
            MonitorEvent event = reporter.events.poll(20, TimeUnit.SECONDS);
            assertNotNull(event);
            assertEquals("traffic_window", event.getEventName());
            assertEquals("1035", event.getSubCategory());
            JsonObject content = event.getContent();
            // 15 000 − 10 000 = 5000 rx and 3000 − 2000 = 1000 tx, taken from the UID counters
            // rather than from the HTTP bytes.
            assertEquals(5000L, content.get("rxBytes").getAsLong());
            assertEquals(1000L, content.get("txBytes").getAsLong());
            assertEquals("STANDARD", content.get("windowType").getAsString());
            assertEquals("COMPLETE", content.get("windowQuality").getAsString());
            assertEquals("AVAILABLE", content.get("attributionStatus").getAsString());
            JsonObject summary = content.getAsJsonObject("httpSummary");
            assertEquals(1L, summary.get("requestCount").getAsLong());
            JsonObject urlStat = summary.getAsJsonArray("networkStats").get(0).getAsJsonObject()
                    .getAsJsonArray("urlStats").get(0).getAsJsonObject();
            String url = urlStat.get("url").getAsString();
            // The URL keeps the path up to the sensitive key, but the segment after it and the
            // query are gone.
            assertTrue(url, url.contains("/api/token/") && !url.contains("secret") && !url.contains("user"));
            // Per-URL bytes come from the listener: a 1000-byte response and the 5-byte "hello"
            // request.
            assertEquals(1000L, urlStat.get("rxBytes").getAsLong());
            assertEquals(5L, urlStat.get("txBytes").getAsLong());

            byte[] packet = backEnd.packets.poll(20, TimeUnit.SECONDS);
            assertNotNull(packet);
            DataOuterClass.Metric metric = DataOuterClass.Data.parseFrom(packet).getMetric();
            assertEquals(1035, metric.getEventType());
            assertEquals("traffic_window", metric.getDimension3());
            assertEquals(content.get("recordId").getAsString(), metric.getDimension2());
            // value0 matches the window's rx total of 5000, not the 6000 sum of rx and tx.
            assertEquals(5000.0, metric.getValue0(), 0.0);
            // The back end took the window: the retries do not send it again.
            assertNull(backEnd.packets.poll(4, TimeUnit.SECONDS));
        } finally {
            // Switched off in finally before the config is restored, so the task does not act on a
            // half-restored state even if an assertion failed.
            ToggleManager2.setTrafficEnabled(false);
            reporter.close();
            TrackerHolder.tracker = previousTracker;
            saved.restore();
        }
    }

    @Test
    public void configOutsideItsRangesIsInvalid() {
        // The baseline must pass, and each copy below breaks exactly one range.
        assertTrue(ConfigValidator.isConfigValid(validConfig()));
        List<CcmsApmConfig.TrafficMonitor> invalid = new ArrayList<>();
        CcmsApmConfig.TrafficMonitor config = validConfig();
        // 9 999 ms is one below the baseline window interval of 10 000.
        config.setWindowIntervalMs(9_999L);
        invalid.add(config);
        config = validConfig();
        // A checkpoint interval of 10 001 ms is longer than the 10 000 ms window.
        config.setCheckpointIntervalMs(10_001L);
        invalid.add(config);
        config = validConfig();
        // Raises the maximum complete duration from 15 000 to 20 000 ms.
        config.setMaxCompleteDurationMs(20_000L);
        invalid.add(config);
        config = validConfig();
        // 65 537 is one byte more than the baseline max payload of 65 536.
        config.setMaxRequestDetailBytes(65_537L);
        invalid.add(config);
        config = validConfig();
        // A version made only of white space counts as invalid.
        config.setConfigVersion(" ");
        invalid.add(config);
        config = validConfig();
        // A sensitive path key of 129 characters must be rejected.
        char[] longKey = new char[129];
        Arrays.fill(longKey, 'k');
        config.setSensitivePathKeys(Collections.singletonList(new String(longKey)));
        invalid.add(config);
        config = validConfig();
        // A sample rate of 101 is one above the baseline 100.
        config.setSampleRate(101);
        invalid.add(config);
        for (CcmsApmConfig.TrafficMonitor each : invalid) {
            // toString in the message names the config that unexpectedly passed.
            assertFalse(each.toString(), ConfigValidator.isConfigValid(each));
        }
    }

    @Test
    public void windowIsCompleteOnlyWhenStandardGapFreeAndWithinTheDurations() {
        CcmsApmConfig.TrafficMonitor config = validConfig();
        // The window opens at elapsed 1000 ms with zero counters.
        TrafficWindow window = new TrafficWindow("run", config, reading(1_000L, 0L, 0L), true, true);
        window.rxBytes = 300L;
        window.foregroundRxBytes = 300L;
        // 10 000 ms lies within the 5 000 to 15 000 complete range, and there is no gap, so the
        // quality is COMPLETE.
        window.observedDurationMs = 10_000L;
        JsonObject json = window.toJson(false);
        assertEquals("COMPLETE", json.get("windowQuality").getAsString());
        assertEquals(300L, json.get("foregroundRxBytes").getAsLong());
        // A checkpoint's payload is a short window.
        assertEquals("SHORT", window.toJson(true).get("windowType").getAsString());
        assertEquals("PARTIAL", window.toJson(true).get("windowQuality").getAsString());
        // Uncertain attribution keeps the totals but drops the split.
        window.foregroundTransition = true;
        json = window.toJson(false);
        assertEquals("COMPLETE", json.get("windowQuality").getAsString());
        assertTrue(json.get("foregroundRxBytes").isJsonNull());
        window.foregroundTransition = false;
        // 16 000 ms is over the 15 000 maximum, so the quality drops to PARTIAL.
        window.observedDurationMs = 16_000L;
        assertEquals("PARTIAL", window.toJson(false).get("windowQuality").getAsString());
        // A gap outranks duration: the quality becomes GAP even though the duration is still out
        // of range.
        window.gap = true;
        assertEquals("GAP", window.toJson(false).get("windowQuality").getAsString());
        // Before any observed duration the totals are unknown.
        TrafficWindow fresh = new TrafficWindow("run", config, reading(1_000L, 0L, 0L), true, true);
        assertTrue(fresh.toJson(false).get("rxBytes").isJsonNull());
        // A reading with −1 counters and status "UNSUPPORTED" starts the window as GAP straight
        // away.
        TrafficWindow failed = new TrafficWindow("run", config,
                new UidReading(0L, 1_000L, 10_001, -1L, -1L, "UNSUPPORTED", 1L), true, true);
        assertEquals("GAP", failed.toJson(false).get("windowQuality").getAsString());
    }

    // Builds a window record payload. Background bytes are fixed at 3000 rx and 100 tx, which is
    // 3100 in total.
    private static TrafficRecord windowRecord(String recordId, String quality, long totalBytes) {
        JsonObject payload = new JsonObject();
        payload.addProperty("recordId", recordId);
        payload.addProperty("runId", "run");
        payload.addProperty("windowType", "STANDARD");
        payload.addProperty("windowQuality", quality);
        payload.addProperty("totalBytes", totalBytes);
        payload.addProperty("appStateReadStatus", "SUCCESS");
        payload.addProperty("backgroundRxBytes", 3_000L);
        payload.addProperty("backgroundTxBytes", 100L);
        return new TrafficRecord("traffic_window", 1L, "", payload, null);
    }

    // Keeps pending order. A null anomaly type marks a plain window record, so only anomaly
    // records are listed.
    private static List<String> anomalies(TrafficSavedState state) {
        List<String> kinds = new ArrayList<>();
        for (TrafficRecord record : state.getPending()) {
            if (record.getAnomalyType() != null) kinds.add(record.getAnomalyType());
        }
        return kinds;
    }

    @Test
    public void completeWindowsOverTheirThresholdsRaiseOneAnomalyPerKindOutsideTheCooldown() {
        CcmsApmConfig.TrafficMonitor config = validConfig();
        // Thresholds are total 1000, background 10 000, no-page 2000 and cooldown 60 000 ms. A
        // 5000-byte complete window passes total and no-page, but its 3100 background bytes stay
        // under 10 000.
        config.setTotalAnomalyBytes(1_000L);
        config.setBackgroundAnomalyBytes(10_000L);
        config.setNoPageAnomalyBytes(2_000L);
        config.setAnomalyCooldownMs(60_000L);
        TrafficTask task = new TrafficTask(new TaskConfig("Traffic", 1, config, true, false, null, 1));
        task.setMonitorConfig(config);
        TrafficSavedState state = new TrafficSavedState();
        // An array lets the clock lambda read a value the test could change. It stays at 1 000 000
        // here.
        long[] now = {1_000_000L};
        // The buffer works over the shared state, and its lambdas accept every save and read, so
        // the test sees only what WindowReadyAction queues.
        task.setSubmitter(new TrafficRecordBuffer(state, saved -> true, record -> ReadOutcome.ACCEPTED,
                () -> now[0], () -> Unit.INSTANCE, () -> true, () -> true));
        TrafficWindow window = new TrafficWindow("run", config, reading(1_000L, 0L, 0L), true, true);
        // An empty split, so anomaly checks depend only on the record payload.
        SplitResult split = new SplitResult(Collections.emptyMap(), Collections.emptyMap(), "SUCCESS", 0L, 0, 0, "NONE");
        ToggleManager2.setTrafficEnabled(true);
        try {
            TrafficRecord first = windowRecord("w1", "COMPLETE", 5_000L);
            state.getPending().add(first);
            new WindowReadyAction(task, window, first, WindowStatus.NOT_STARTED).invoke(split);
            assertEquals(Arrays.asList("TOTAL_HIGH", "NO_PAGE_HIGH"), anomalies(state));
            // The anomaly is queued after its window at index 1, pointing back to w1 and carrying
            // the measured 5000 bytes.
            TrafficRecord anomaly = state.getPending().get(1);
            assertEquals("w1", anomaly.getPayload().get("sourceWindowRecordId").getAsString());
            assertEquals(5_000L, anomaly.getPayload().get("measuredBytes").getAsLong());

            // A kind already pending is not queued again.
            TrafficRecord second = windowRecord("w2", "COMPLETE", 5_000L);
            state.getPending().add(second);
            new WindowReadyAction(task, window, second, WindowStatus.STARTED).invoke(split);
            assertEquals(Arrays.asList("TOTAL_HIGH", "NO_PAGE_HIGH"), anomalies(state));

            // Sent anomalies cool down; a partial window raises none.
            state.getPending().clear();
            // TOTAL_HIGH counts as sent 1000 ms ago, well within the 60 000 ms cooldown, so only
            // NO_PAGE_HIGH is raised.
            state.getCooldowns().put("TOTAL_HIGH", now[0] - 1_000L);
            TrafficRecord third = windowRecord("w3", "COMPLETE", 5_000L);
            state.getPending().add(third);
            new WindowReadyAction(task, window, third, WindowStatus.NOT_STARTED).invoke(split);
            assertEquals(Collections.singletonList("NO_PAGE_HIGH"), anomalies(state));
            state.getPending().clear();
            state.getCooldowns().clear();
            // A PARTIAL window of 50 000 bytes is far over every threshold, yet it raises nothing.
            TrafficRecord partial = windowRecord("w4", "PARTIAL", 50_000L);
            state.getPending().add(partial);
            new WindowReadyAction(task, window, partial, WindowStatus.NOT_STARTED).invoke(split);
            assertTrue(anomalies(state).isEmpty());
        } finally {
            ToggleManager2.setTrafficEnabled(false);
        }
    }

    @Test
    public void splitIsTheDeltaBetweenBoundariesOfTheWindow() {
        CcmsApmConfig.TrafficMonitor config = validConfig();
        // The start time comes from the same elapsed clock the window uses.
        long start = SystemClock.elapsedRealtime();
        TrafficWindow window = new TrafficWindow("run", config, reading(start, 0L, 0L), true, true);
        SnapshotHolder holder = new SnapshotHolder();
        List<SplitResult> results = new ArrayList<>();
        Map<String, Long> atStart = new HashMap<>();
        Map<String, Long> atEnd = new HashMap<>();
        // Every split key starts at 100 and ends at 150, a delta of 50. The one exception is
        // backgroundMobileTxBytes, whose counter goes down.
        for (String key : TrafficWindow.splitMetricKeys) {
            atStart.put(key, 100L);
            atEnd.put(key, 150L);
        }
        atEnd.put("backgroundMobileTxBytes", 50L);
        // The first snapshot has duration 5 and count 2, and the holder keeps it as the baseline.
        new SnapshotBuilder(new SplitResult(atStart, Collections.emptyMap(), "SUCCESS", 5L, 2, 2, "NETWORK_STATS"),
                start, window, result -> { results.add(result); return Unit.INSTANCE; }, holder).invoke();
        // The first boundary is only the baseline.
        assertEquals("BOUNDARY_MISSING", results.get(0).getStatus());
        // The second snapshot at start+1 gives 150 − 100 = 50. The counter that fell is reported
        // as RESET under missing, so the status is PARTIAL. Duration is 5 + 7 = 12 and count is 2
        // + 2 = 4.
        new SnapshotBuilder(new SplitResult(atEnd, Collections.emptyMap(), "SUCCESS", 7L, 2, 2, "NETWORK_STATS"),
                start + 1, window, result -> { results.add(result); return Unit.INSTANCE; }, holder).invoke();
        SplitResult delta = results.get(1);
        assertEquals("PARTIAL", delta.getStatus());
        assertEquals(Long.valueOf(50L), delta.getValues().get("foregroundWifiRxBytes"));
        assertEquals("RESET", delta.getMissing().get("backgroundMobileTxBytes"));
        assertEquals(12L, delta.getDurationMs());
        assertEquals(4, delta.getCount());
        // A boundary no newer than the last one is not diffed.
        new SnapshotBuilder(new SplitResult(atEnd, Collections.emptyMap(), "SUCCESS", 1L, 1, 1, "NETWORK_STATS"),
                start + 1, window, result -> { results.add(result); return Unit.INSTANCE; }, holder).invoke();
        assertEquals("BOUNDARY_MISSING", results.get(2).getStatus());
        assertTrue(results.get(2).getValues().isEmpty());
    }

    @Test
    public void requestsPastTheUrlAndInflightCapsAreCountedApart() {
        CcmsApmConfig.TrafficMonitor config = validConfig();
        config.setMaxTrackedUrls(1);
        config.setMaxInflightRequests(2);
        // A tracker with no config ignores calls until configure runs.
        RequestTracker tracker = new RequestTracker();
        OkHttpClient client = new OkHttpClient();
        Call first = client.newCall(new Request.Builder().url("http://127.0.0.1/a").build());
        Call second = client.newCall(new Request.Builder().url("http://127.0.0.1/b").build());
        Call third = client.newCall(new Request.Builder().url("http://127.0.0.1/c").build());
        // Nothing is tracked before a config is set.
        tracker.callStart(first);
        tracker.callEnd(first);
        assertEquals(0L, tracker.getTotals().getCount());
        tracker.configure(config);
        // Three starts against caps of 2 in flight and 1 URL. /a and /b fit the in-flight cap,
        // giving 2 requests and 20 rx bytes. Only /a gets a URL entry, so /b counts as one
        // untracked request of 10 bytes. /c, started while two were in flight, is the one dropped.
        for (Call call : Arrays.asList(first, second, third)) {
            tracker.callStart(call);
        }
        for (Call call : Arrays.asList(first, second, third)) {
            tracker.responseBodyEnd(call, 10L);
            tracker.callEnd(call);
        }
        assertEquals(2L, tracker.getTotals().getCount());
        assertEquals(20L, tracker.getTotals().getRx());
        assertEquals(1L, tracker.getDroppedRequestCount());
        assertEquals(1L, tracker.getUntrackedRequestCount());
        assertEquals(10L, tracker.getUntrackedBytes());
        assertEquals(Collections.singleton("http://127.0.0.1/a"), tracker.getUrlStats().keySet());
    }
}
