/*
 * Tests the memory usage v2 monitor. Memory readings come from ShadowMemoryDebug's static PSS
 * values and a shadowed ActivityManager memory info, and tests change pss between steps to make
 * page, surge and risk numbers. Page memory is read on activity start and stop and reported to
 * logging and the APM back end. Config updates reach a running monitor. Risk checks report each
 * type once. Records left in MMKV by earlier processes are reported and then removed, or kept for
 * retry. The reporter's validation and retry answers are checked directly. setUp points the luban
 * context at the test application, and tearDown restores the context and the saved config and
 * deletes every record key listed under KEYS.
 */
package com.dalveren.luban.module.memory2.business;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dalveren.app.apm.ApmBackEnd;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.apm.RecordingMonitor;
import com.dalveren.app.apm.SavedApmConfig;
import com.dalveren.app.biz.apm.api.service.ApmService;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.logging.api.monitor.MonitorEvent;
import com.dalveren.logging.api.monitor.ReportResult;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.base.gson.GsonManager;
import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.ccms.CcmsDataClass;
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr;
import com.dalveren.luban.common.mmkv.MMKVManager;
import com.dalveren.luban.common.model.common.DataOuterClass;
import com.dalveren.luban.common.utils.page.PageTracking;
import com.dalveren.luban.common.utils.page.PageTrackingInfo;
import com.dalveren.luban.common.utils.page.PageTrackingListener;
import com.dalveren.luban.module.manager.ModuleManager;
import com.dalveren.luban.module.memory2.data.MemoryUsageV2ProcessRecord;
import com.dalveren.luban.module.memory2.data.MemoryUsageV2Snapshot;
import com.dalveren.luban.module.memory2.data.PageMemoryUsageV2Info;
import com.dalveren.luban.module.memory2.data.TimerMemoryUsageV2Info;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowMemoryDebug.class})
public class MemoryUsageV2ModuleTest {
    // MMKV key of the string set that lists every persisted process record key; putRecord adds to
    // it and tearDown deletes each listed key and then the set.
    private static final String KEYS = "memory_usage_v2_process_record_keys";

    /** An activity showing the page "memory_page". */
    public static class PageActivity extends Activity implements PageTrackingListener {
        @Override
        public PageTracking getPageTracking() {
            return () -> new PageTrackingInfo("memory_page");
        }
    }

    private RecordingMonitor reporter;
    private SavedApmConfig saved;
    private Context previousContext;
    private ApmBackEnd backEnd;

    @Before
    public void setUp() {
        saved = new SavedApmConfig();
        Application app = RuntimeEnvironment.getApplication();
        previousContext = com.dalveren.luban.common.utils.context.AppContextHolder.getContext();
        com.dalveren.luban.common.utils.context.AppContextHolder.setContext(app);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB available.
        memoryInfo.totalMem = 4L * 1024 * 1024 * 1024;
        memoryInfo.availMem = 1024L * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        // PSS values are in kB, as Debug reports them. The 200_000 total is the page base in the
        // first test and is above the 100 MB process threshold in the risk test; the 50_000 dalvik
        // value is above the 40 MB dalvik threshold.
        ShadowMemoryDebug.pss = 200_000;
        ShadowMemoryDebug.dalvikPss = 50_000;
        reporter = new RecordingMonitor();
    }

    @After
    public void tearDown() {
        ModuleManager.stopAll();
        reporter.close();
        saved.restore();
        com.dalveren.luban.common.utils.context.AppContextHolder.setContext(previousContext);
        // Removes every record a test persisted, so the next test starts with no earlier-process
        // records.
        for (String key : MMKVManager.getStringSet(KEYS)) {
            MMKVManager.remove(key);
        }
        MMKVManager.remove(KEYS);
        if (backEnd != null) backEnd.close();
    }

    private static CcmsApmConfig.MemoryUsageMonitorV2 monitor() {
        CcmsApmConfig.MemoryUsageMonitorV2 monitor = new CcmsApmConfig.MemoryUsageMonitorV2();
        // A 1000 ms sample interval matches the 1 s idleFor ticks of the risk test.
        monitor.getBase().setSampleInterval(1000L);
        monitor.getReport().setLoggingEnabled(true);
        return monitor;
    }

    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<MonitorEvent> events(String subCategory) {
        List<MonitorEvent> found = new ArrayList<>();
        for (MonitorEvent event : reporter.events) {
            if (event.getSubCategory().equals(subCategory)) found.add(event);
        }
        return found;
    }

    @Test
    public void pageExitIsReportedToLoggingAndTheApmBackEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The infra AppContextHolder gets this test's application through its private field, since
        // it is not set by setUp.
        java.lang.reflect.Field field = AppContextHolder.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(AppContextHolder.getInstance(), app);
        backEnd = new ApmBackEnd();
        // updateCcms reads its config from this loader; page sampling is at 100% and the tracker
        // is on, so the page event also goes to the back end.
        LuBanMgr.setCcmsConfigLoader(() -> {
            CcmsDataClass data = new CcmsDataClass();
            CcmsApmConfig.MemoryUsageMonitorV2 monitor = monitor();
            monitor.getPage().setSampleRate(100);
            monitor.getReport().setTrackerEnabled(true);
            data.setMemoryUsageMonitorV2(monitor);
            return data;
        });
        // The app's start has run the monitors with the config it had; they start again with this one.
        ModuleManager.stopAll();
        ServiceRouter.getService(ApmService.class).initInUiConfigTask();
        LuBanMgr.updateCcms();
        LuBanSDK.startMainMonitor(app);
        // The module registered as "MemoryUsageV2" must be the task that these assertions
        // exercise.
        assertTrue(ModuleManager.get("MemoryUsageV2") instanceof MemoryUsageV2Task);
        idleMain();

        Activity activity = Robolectric.buildActivity(PageActivity.class).get();
        AppLifeCircleMgr.INSTANCE.onActivityStarted(activity);
        idleMain();
        // PSS rises by 60_000 between page start and stop. So pageBase is 200_000, pageUsed is
        // 260_000 − 200_000 = 60_000, and the back end's value0 is the exit reading, 260_000.
        ShadowMemoryDebug.pss = 260_000;
        AppLifeCircleMgr.INSTANCE.onActivityStopped(activity);
        idleMain();

        List<MonitorEvent> pages = events(String.valueOf(PageMemoryUsageV2Info.EVENT_TYPE));
        assertEquals(1, pages.size());
        MonitorEvent page = pages.get(0);
        assertEquals("memory", page.getLogCategory());
        assertEquals("page", page.getEventName());
        assertEquals("memory_page", page.getContent().get("pageId").getAsString());
        assertEquals(200_000L, page.getContent().get("pageBase").getAsLong());
        assertEquals(60_000L, page.getContent().get("pageUsed").getAsLong());
        // Back end delivery is asynchronous; the packet is a protobuf Data message whose metric
        // carries the event type, the page and the value.
        byte[] packet = backEnd.packets.poll(20, TimeUnit.SECONDS);
        assertNotNull(packet);
        DataOuterClass.Metric metric = DataOuterClass.Data.parseFrom(packet).getMetric();
        assertEquals(PageMemoryUsageV2Info.EVENT_TYPE, metric.getEventType());
        assertEquals("memory_page", metric.getDimension0());
        assertEquals(260_000.0, metric.getValue0(), 0.0);
    }

    /** A config that arrives after the start reaches the running memory monitor (CCMS update). */
    @Test
    public void aLaterConfigReachesTheRunningMonitor() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts with a default-constructed config; the 100% page sample rate arrives only with
        // the second update, so the single page event shows that the update reached the running
        // task.
        LuBanMgr.setCcmsConfigLoader(CcmsDataClass::new);
        ModuleManager.stopAll();
        ServiceRouter.getService(ApmService.class).initInUiConfigTask();
        LuBanMgr.updateCcms();
        LuBanSDK.startMainMonitor(app);
        idleMain();
        LuBanMgr.setCcmsConfigLoader(() -> {
            CcmsDataClass data = new CcmsDataClass();
            data.setMemoryUsageMonitorV2(monitor());
            data.getMemoryUsageMonitorV2().getPage().setSampleRate(100);
            return data;
        });
        LuBanMgr.updateCcms();
        idleMain();

        Activity activity = Robolectric.buildActivity(PageActivity.class).get();
        AppLifeCircleMgr.INSTANCE.onActivityStarted(activity);
        idleMain();
        AppLifeCircleMgr.INSTANCE.onActivityStopped(activity);
        idleMain();
        assertEquals(1, events(String.valueOf(PageMemoryUsageV2Info.EVENT_TYPE)).size());
    }

    /**
     * PSS high needs the consecutive count of high samples and goes out once, with the component
     * types its detail snapshot shows; a later surge reports only the type not yet reported.
     */
    @Test
    public void riskChecksReportEachTypeOncePerProcess() {
        CcmsApmConfig.MemoryUsageMonitorV2 monitor = monitor();
        CcmsApmConfig.MemoryUsageMonitorV2.Risk risk = monitor.getRisk();
        risk.setSampleRate(100);
        // Needing two consecutive high samples makes the high types report on tick 2, not tick 1.
        risk.setConsecutiveCount(2);
        risk.setSurgeSampleCount(2);
        // The Java heap rates are set to 1 here; only the process and dalvik PSS types are
        // expected to fire.
        risk.setJavaHeapEmergencyRate(1f);
        risk.setJavaHeapSurgeMinRate(1f);
        risk.setProcessPssSurgeGateRatio(0.5f);
        risk.setProcessPssSurgeMb(10);
        risk.getThresholds().setProcessPssHighMb(100);
        risk.getThresholds().setDalvikPssHighMb(40);
        // The native, graphics and other thresholds of 1000 MB stay unreached: native is 0 and
        // other is 200_000 − 50_000 = 150_000 kB.
        risk.getThresholds().setNativePssHighMb(1000);
        risk.getThresholds().setGraphicsPssHighMb(1000);
        risk.getThresholds().setOtherPssHighMb(1000);
        CcmsApmConfig.setMemoryUsageMonitorV2(monitor);
        // The task is built straight from the factory rather than started through ModuleManager,
        // so the test stops it itself.
        MemoryUsageV2Task task = (MemoryUsageV2Task) new MemoryUsageV2TaskFactory(monitor).createTask();
        task.start();
        idleMain();
        Activity activity = Robolectric.buildActivity(PageActivity.class).get();
        AppLifeCircleMgr.INSTANCE.onActivityStarted(activity);
        idleMain();

        List<String> reported = new ArrayList<>();
        for (int tick = 1; tick <= 4; tick++) {
            // On tick 3, PSS jumps by 20_000 kB (about 19.5 MB), past the 10 MB surge; the high
            // types were already reported, so only PROCESS_PSS_SURGE goes out, and tick 4 adds
            // nothing.
            if (tick == 3) ShadowMemoryDebug.pss = 220_000;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            for (MonitorEvent event : events("1043")) {
                reported.add(tick + ":" + event.getContent().get("riskDetail_riskTypes").getAsString());
            }
            // Cleared after each tick so each entry lists only that tick's new risk events.
            reporter.events.clear();
        }
        AppLifeCircleMgr.INSTANCE.onActivityStopped(activity);
        task.stop();
        assertEquals(Arrays.asList("2:[\"PROCESS_PSS_HIGH\",\"DALVIK_PSS_HIGH\"]", "3:[\"PROCESS_PSS_SURGE\"]"), reported);
    }

    private static String putRecord(String uuid, int samples) {
        // The snapshots below carry 300_000, and the record carries 4_194_304. The expected
        // foreground average use rate below is 300_000 / 4_194_304.
        MemoryUsageV2ProcessRecord record = new MemoryUsageV2ProcessRecord(uuid, "main", 4_194_304L, 262_144L, 0L,
                1024L, true, false, false, false, 1000L, 1000L, 0L, 1);
        // A sample count of zero leaves the record empty, which the task removes without
        // reporting.
        for (int i = 0; i < samples; i++) {
            record.add(new MemoryUsageV2Snapshot(2000L + i, 300_000L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L), 1, "", -1, -1L, "", "", "", 300_000L, 0L, "", "home");
        }
        String key = "memory_usage_v2_process_record_" + uuid;
        // The record is stored as JSON under its own key, and the key is added to the KEYS set
        // that the task reads.
        MMKVManager.putString(key, GsonManager.toJson(record));
        LinkedHashSet<String> keys = new LinkedHashSet<>(MMKVManager.getStringSet(KEYS));
        keys.add(key);
        MMKVManager.INSTANCE.getMmkv().encode(KEYS, keys);
        return key;
    }

    /**
     * Records that earlier processes left are reported when the task runs: a sent record is
     * removed, an empty one removed unsent, one the logging channel can only retry is kept.
     */
    @Test
    public void earlierProcessRecordsAreReportedOnceAndKeptOnlyForRetry() {
        String sent = putRecord("sent", 2);
        String empty = putRecord("empty", 0);
        String retried = putRecord("retried", 1);
        // The answer decides the ReportResult of each logging event: the "retried" record gets a
        // retryable result, and the others are enqueued.
        reporter.answer = event -> event.getContent().get("processUuid").getAsString().equals("retried")
                ? ReportResult.RETRYABLE_CONFIG_NOT_READY : ReportResult.ENQUEUED;
        CcmsApmConfig.MemoryUsageMonitorV2 monitor = monitor();
        monitor.getPage().setSampleRate(100);
        CcmsApmConfig.setMemoryUsageMonitorV2(monitor);
        MemoryUsageV2Task task = (MemoryUsageV2Task) new MemoryUsageV2TaskFactory(monitor).createTask();
        task.start();
        idleMain();
        task.stop();

        List<MonitorEvent> apps = events("1040");
        // Two app events: the empty record sent nothing. The remaining order follows the insertion
        // order of the key set.
        assertEquals(2, apps.size());
        assertEquals("sent", apps.get(0).getContent().get("processUuid").getAsString());
        assertEquals(2L, apps.get(0).getContent().get("totalSampleCount").getAsLong());
        assertEquals(300_000.0 / 4_194_304, apps.get(0).getContent().get("appForegroundAvgUseRate").getAsDouble(), 1e-9);
        // The empty default shows the key was removed.
        assertEquals("", MMKVManager.getString(sent, ""));
        assertEquals("", MMKVManager.getString(empty, ""));
        assertFalse(MMKVManager.getString(retried, "").isEmpty());
        // Only the record that must be retried stays listed.
        assertEquals(new LinkedHashSet<>(Arrays.asList(retried)), MMKVManager.getStringSet(KEYS));
    }

    /**
     * The reporter skips empty samples before any sink, skips everything with both sinks off, and
     * asks for a retry only when the tracker is off and logging did not take the report; detail
     * JSON is spread into prefixed keys of the logging event.
     */
    @Test
    public void reporterValidatesAndTellsWhenToRetry() {
        // The reporter's static switches are set directly: toggle on, tracker off, logging on.
        MemoryUsageV2Reporter2.toggleOn = true;
        MemoryUsageV2Reporter2.trackerEnabled = false;
        MemoryUsageV2Reporter2.loggingEnabled = true;
        // With 0 where the next sample has 123, the sample counts as empty: report returns false
        // (no retry) and sends nothing.
        TimerMemoryUsageV2Info empty = new TimerMemoryUsageV2Info(1, 0L, 1L, 1L, 1L, 0L, "p", "", "", "u", -1, -1L, "", -1);
        assertFalse(MemoryUsageV2Reporter2.report(empty));
        assertTrue(reporter.events.isEmpty());

        // The detail JSON is spread into keys prefixed with "timerMemoryDetail_". A number stays a
        // number, while the nested object is kept as its JSON string, and the raw detail key is
        // not sent.
        TimerMemoryUsageV2Info timer = new TimerMemoryUsageV2Info(1, 123L, 1L, 1L, 1L, 0L, "p", "", "{\"totalPss\":123,\"bad\":{\"x\":1}}", "u", -1, -1L, "", 15);
        // False means no retry: logging took the report.
        assertFalse(MemoryUsageV2Reporter2.report(timer));
        MonitorEvent event = reporter.events.peek();
        assertEquals("1042", event.getSubCategory());
        assertEquals(123L, event.getContent().get("timerMemoryDetail_totalPss").getAsLong());
        assertEquals("{\"x\":1}", event.getContent().get("timerMemoryDetail_bad").getAsString());
        assertNull(event.getContent().get("timerMemoryDetail"));
        assertEquals(1, event.getContent().get("reportType").getAsInt());

        reporter.answer = e -> ReportResult.RETRYABLE_SDK_NOT_INITIALIZED;
        // With the tracker off and logging refusing with a retryable result, report asks for a
        // retry.
        assertTrue(MemoryUsageV2Reporter2.report(timer));

        MemoryUsageV2Reporter2.loggingEnabled = false;
        reporter.events.clear();
        // With both sinks off, nothing is sent and report asks for a retry.
        assertTrue(MemoryUsageV2Reporter2.report(timer));
        assertTrue(reporter.events.isEmpty());
    }
}
