/*
 * Runs the launch framework's ShopeeApmConfigTask by hand under Robolectric and checks what it
 * starts. setUp points CcmsClient at a fresh StubServer and drops the cached CcmsConfigManager so
 * the next one uses that URL. It also sets an ANDROID_ID and clears ApmFlags.initialized so the
 * task starts the SDK again. tearDown stops the server and clears the URL. Results that arrive on
 * other threads are checked with await, which polls instead of sleeping a fixed time.
 */
package com.dalveren.app.apm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.dalveren.app.StubServer;
import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.ccms.CcmsClient;
import com.dalveren.feniks.module.feniks.config.FeniksConfig;
import com.dalveren.luban.ccms.CcmsApmConfig;
import com.dalveren.luban.common.utils.tracker.TrackerHolder;
import com.dalveren.luban.trackershopee.ShopeeApmsTracker;
import com.dalveren.shopeetracker.TrackerFactory;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The launch list's APM task (ShopeeApmConfigTask) run again as the start runs it: the APM
 * service starts the SDK with the monitors' config from CCMS (a stub server on 127.0.0.1) and the
 * APMS tracker, and the render warm-up and Feniks as the APM config store says.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class ApmLaunchTaskTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StubServer();
        CcmsClient.serverUrl = server.url();
        // Setting the instance to null makes the next use build a new manager, which reads the
        // stub's URL rather than one from an earlier test.
        CcmsConfigManager.instance = null;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The SDK starts once per process; an earlier test's start may have run it.
        ApmFlags.initialized.set(false);
    }

    @After
    public void tearDown() {
        server.close();
        CcmsClient.serverUrl = null;
    }

    /**
     * Runs every registered task named ShopeeApmConfigTask on the calling thread; if none is
     * registered, nothing runs and the later asserts fail.
     */
    private static void runApmLaunchTask() {
        for (LaunchFramework.LaunchTask task : LaunchFramework.instance.getTasks()) {
            if (task.name.equals("ShopeeApmConfigTask")) {
                task.task.onDoTask();
            }
        }
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 s in all, and stops early once the
     * condition holds. The final check decides the result, so a condition met during the last
     * sleep still counts.
     */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void monitorsConfigComesFromCcmsAndReportsGoToTheApmsTracker() throws Exception {
        // The module's values map holds block_monitor as a JSON string inside the JSON, hence the
        // doubled escapes; sampleRate 33 must come out of that inner string.
        server.body = "{\"modules\":[{\"id\":1,\"name\":\"shopee_apm-android\",\"version\":2,\"values\":"
                + "{\"block_monitor\":\"{\\\"sampleRate\\\":33}\"}}]}";
        runApmLaunchTask();

        assertTrue(await(() -> CcmsApmConfig.getBlockMonitor().getSampleRate() == 33));
        assertTrue(TrackerHolder.getInitializedTracker() instanceof ShopeeApmsTracker);
        List<byte[]> sent = new CopyOnWriteArrayList<>();
        // The recording tracker is installed after the SDK start. This checks that the
        // ShopeeApmsTracker forwards syncLog to whatever TrackerFactory holds at call time. The
        // two other handlers drop their events.
        TrackerFactory.install(new TrackerFactory.ApmsTracker() {
            @Override
            public void log(byte[] data) {
                sent.add(data);
            }

            @Override
            public boolean syncLog(byte[] data) {
                return sent.add(data);
            }
        }, event -> { }, event -> { });
        // syncLog returns the list add's true, so a true result and one entry show that the byte
        // array reached the installed tracker.
        assertTrue(TrackerHolder.getInitializedTracker().syncLog(new byte[] {1}));
        assertEquals(1, sent.size());
    }

    @Test
    public void renderWarmupAndFeniksStartOnlyWhenTheStoreEnablesThem() throws Exception {
        ApmConfigStore store = ApmConfigStore.from(app);
        FeniksConfig.enabled = 0;
        runApmLaunchTask();
        // With an empty store, the warm-up thread must not be running right after the task.
        assertFalse(EglWarmup.warmupThread.isAlive());
        // Waits briefly so that a Feniks start on another thread would have time to change enabled
        // before the check.
        Thread.sleep(100);
        assertEquals(0, FeniksConfig.enabled);

        // With both switches on, mode 2 and zero delay, a second run must finish the warm-up and
        // set FeniksConfig.enabled to the mode.
        store.setBoolean(true, "render_warmup");
        store.setBoolean(true, "feniks_enable");
        store.setLong(2L, "feniks_mode");
        store.setLong(0L, "feniks_delay_time");
        runApmLaunchTask();
        assertTrue(await(() -> EglWarmup.warmupDone));
        assertTrue(await(() -> FeniksConfig.enabled == 2));
    }
}
