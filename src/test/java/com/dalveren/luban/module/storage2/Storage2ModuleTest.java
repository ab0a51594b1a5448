/*
 * Tests the Storage2 module end to end, then its StorageScanner on its own. The first test writes
 * a 5000-byte file and feeds a config through the CCMS loader. It then starts the SDK and sends an
 * activity to the background, expecting one storage logging event and one back-end packet that
 * share a record UUID. The second test builds a small tree and checks that the scanner stops at
 * its depth, file-count and cancellation limits, and that encoding folds small entries into an
 * "_omitted" node. tearDown stops modules, switches the toggle off and closes the back end, so no
 * state carries into the next test.
 */
package com.dalveren.luban.module.storage2;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.dalveren.app.apm.ApmBackEnd;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.apm.RecordingMonitor;
import com.dalveren.app.apm.SavedApmConfig;
import com.dalveren.app.biz.apm.api.service.ApmService;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.logging.api.monitor.MonitorEvent;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.ccms.CcmsDataClass;
import com.dalveren.luban.common.lifecircle.AppLifeCircleMgr;
import com.dalveren.luban.common.model.common.DataOuterClass;
import com.dalveren.luban.module.manager.ModuleManager;
import com.dalveren.luban.toggle.ToggleManager2;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class Storage2ModuleTest {

    /**
     * Created only by the end-to-end test and closed in tearDown.
     */
    private ApmBackEnd backEnd;

    @After
    public void tearDown() {
        ModuleManager.stopAll();
        ToggleManager2.setEnable(false);
        if (backEnd != null) backEnd.close();
    }

    @Test
    public void scanAfterGoingToBackgroundIsReportedToLoggingAndTheApmBackEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reflection puts the Robolectric application into AppContextHolder's private field, so
        // module code that reads the app context sees this app.
        java.lang.reflect.Field field = AppContextHolder.class.getDeclaredField("application");
        field.setAccessible(true);
        field.set(AppContextHolder.getInstance(), app);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "blob.bin"))) {
            // Writes 5000 zero bytes under files/, so the reported appInternalAllocatedBytes must
            // be at least 5000.
            out.write(new byte[5000]);
        }
        backEnd = new ApmBackEnd();
        // Captures the APM config before the loader and toggle change it; finally restores it.
        SavedApmConfig saved = new SavedApmConfig();
        RecordingMonitor reporter = new RecordingMonitor();
        try {
            // updateCcms reads this loader. The limits are 10 s, 10 000 files, depth 16 and 1 000
            // 000 request bytes, and internal/files is listed as retained.
            LuBanMgr.setCcmsConfigLoader(() -> {
                CcmsDataClass data = new CcmsDataClass();
                CcmsApmConfig.Storage2Monitor monitor = data.getStorage2Monitor();
                monitor.setMaxScanDurationMs(10_000L);
                monitor.setMaxEnumeratedFiles(10_000L);
                monitor.setMaxScanDepth(16);
                monitor.setMaxRequestBytes(1_000_000L);
                monitor.setRetainedDirectories(Collections.singletonList("internal/files"));
                // Both channels are on, so the test expects a logging event and a back-end packet
                // from the same scan.
                monitor.getReport().setLoggingEnabled(true);
                monitor.getReport().setTrackerEnabled(true);
                return data;
            });
            // The toggle is switched on before init and updateCcms, so the module can start with
            // this config.
            ToggleManager2.setEnable(true);
            ServiceRouter.getService(ApmService.class).initInUiConfigTask();
            LuBanMgr.updateCcms();
            LuBanSDK.startMainMonitor(app);
            assertTrue(ModuleManager.get("Storage2") instanceof Storage2Task);

            Activity activity = Robolectric.buildActivity(Activity.class).get();
            // Starting then stopping the only activity sends the app to the background, which is
            // the point this test expects the scan to run.
            AppLifeCircleMgr.INSTANCE.onActivityStarted(activity);
            AppLifeCircleMgr.INSTANCE.onActivityStopped(activity);

            // PackageManager answers the package size query on the main thread.
            MonitorEvent event = null;
            // Up to 400 rounds of 50 ms, about 20 s. Each round drains the main looper first,
            // because the size query answers there.
            for (int i = 0; i < 400 && event == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                event = reporter.events.poll(50, TimeUnit.MILLISECONDS);
            }
            assertNotNull(event);
            assertEquals("storage", event.getLogCategory());
            assertTrue(event.getContent().get("appInternalAllocatedBytes").getAsDouble() >= 5000);
            byte[] packet = backEnd.packets.poll(20, TimeUnit.SECONDS);
            assertNotNull(packet);
            DataOuterClass.Metric metric = DataOuterClass.Data.parseFrom(packet).getMetric();
            assertEquals(1034, metric.getEventType());
            // The packet's dimension2 must equal the event's recordUUID, tying the two reports to
            // one scan.
            assertEquals(event.getContent().get("recordUUID").getAsString(), metric.getDimension2());
        } finally {
            saved.restore();
            reporter.close();
        }
    }

    @Test
    public void scannerStopsAtItsLimitsAndFoldsSmallEntriesIntoAnOmittedNode() throws Exception {
        // Builds scan/x and scan/y of 10 bytes each, plus empty folders scan/a/b two levels down.
        File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan");
        File deep = new File(root, "a/b");
        assertTrue(deep.mkdirs());
        for (String name : new String[] {"x", "y"}) {
            try (FileOutputStream out = new FileOutputStream(new File(root, name))) {
                out.write(new byte[10]);
            }
        }
        CcmsApmConfig.Storage2Monitor monitor = new CcmsApmConfig.Storage2Monitor();
        monitor.setMaxEnumeratedFiles(100);
        monitor.setMaxScanDepth(1);
        // 1 000 000 bytes is far above every file here, so every entry counts as small.
        monitor.setFileMinBytes(1_000_000L);
        // File::length is passed in as the size function, so measured sizes are plain file
        // lengths.
        StorageScanner scanner = new StorageScanner(monitor, File::length);
        // Starts at depth 0 with a deadline 10 s ahead on the nanoTime clock and a cancel check
        // that never fires.
        StorageScanner.ScanNode node = scanner.scanNode(root, "root", 0, System.nanoTime() + 10_000_000_000L, () -> false);
        // With maxScanDepth 1, scan/a/b lies deeper than allowed, so the stop reason is
        // DEPTH_LIMIT.
        assertEquals(StorageScanner.DEPTH_LIMIT, scanner.getStopReason());
        // Encoding this result must give detail level 2 and end with an "_omitted" node of type 3
        // that holds both small files.
        StorageScanner.EncodedResult encoded = scanner.encode(new StorageScanner.ScanResult2(
                Collections.singletonList(node), 2, 2, 1, scanner.getStopReason()), false, false);
        assertEquals(2, encoded.getDetailLevel());
        StorageScanner.EncodedNode omitted = encoded.getNodes().get(encoded.getNodes().size() - 1);
        assertEquals("_omitted", omitted.getName());
        assertEquals(3, omitted.getNodeType());
        assertEquals(2, omitted.getSubtreeFileCount());

        // The second pass allows depth 8, so depth cannot stop it, but a cap of 1 file is passed
        // by x and y, so it stops with FILE_COUNT.
        monitor.setMaxEnumeratedFiles(1);
        monitor.setMaxScanDepth(8);
        StorageScanner limited = new StorageScanner(monitor, File::length);
        limited.scanNode(root, "root", 0, System.nanoTime() + 10_000_000_000L, () -> false);
        assertEquals(StorageScanner.FILE_COUNT, limited.getStopReason());
        // Same config, but the cancel check returns true, so the scan stops with INTERRUPTED.
        StorageScanner cancelled = new StorageScanner(monitor, File::length);
        cancelled.scanNode(root, "root", 0, System.nanoTime() + 10_000_000_000L, () -> true);
        assertEquals(StorageScanner.INTERRUPTED, cancelled.getStopReason());
    }
}
