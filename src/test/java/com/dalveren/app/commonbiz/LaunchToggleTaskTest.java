/*
 * Checks the launch task that copies feature toggles into ApmConfigStore for the next launch. A
 * StubServer serves the toggle list, and AppConfig.baseUrl points at it.
 * FeatureToggleManager.instance is reset before and after each test, so getInstance builds a new
 * manager that fetches from this server. The test waits for the manager's store to report a
 * finished sync, runs the task named "LaunchToggleTask" from the launch framework's list, then
 * reads the keys it wrote.
 */
package com.dalveren.app.commonbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dalveren.app.StubServer;
import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launch list's toggle snapshot: feature toggles copied into the APM config store for the next launch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class LaunchToggleTaskTest {
    /**
     * A new server is made for each test and closed in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        AppConfig.baseUrl = server.url();
        // Resetting the singleton stops a manager built against another base URL from being
        // reused.
        FeatureToggleManager.instance = null;
    }

    @After
    public void tearDown() {
        server.close();
        FeatureToggleManager.instance = null;
    }

    @Test
    public void snapshotStoresEachToggleUnderItsLaunchKey() throws Exception {
        // The crash toggle, and the second feature of the first resolve chain.
        server.body = "{\"error\":0,\"data\":["
                + "{\"name\":\"f1194ed73b70d2913139851045600f93fb235fd868c31c14fd53175dd4b60b8a\",\"toggle\":true},"
                + "{\"name\":\"4b1671f7ce360374e86781c5ce1c4e98c0c95b80b7094e659d2f2aff9ec93d38\",\"toggle\":true}]}";
        // getInstance builds the manager, and the manager fetches the body served above.
        FeatureToggleManager manager = FeatureToggleManager.getInstance();
        BlockingQueue<Object> synced = new LinkedBlockingQueue<>();
        // The listener gets null when a sync succeeds, and maps it to "ok". Any other value is
        // passed through, so it shows up in the failure message.
        manager.store.addErrorListener(e -> synced.add(e == null ? "ok" : e));
        // poll returns null if nothing arrives within 5 seconds, which fails the assertion.
        assertEquals("ok", synced.poll(5, TimeUnit.SECONDS));

        // The task runs directly on the test thread. If no task has this name, nothing runs and
        // the store checks fail.
        for (LaunchFramework.LaunchTask task : LaunchFramework.instance.getTasks()) {
            if (task.name.equals("LaunchToggleTask")) {
                task.task.onDoTask();
            }
        }
        ApmConfigStore store = ApmConfigStore.getInstance(RuntimeEnvironment.getApplication());
        // This key is the snapshot of the crash toggle served above.
        assertTrue(store.isEnabled("launch_toggle_crash"));
        // A toggle that is switched on in the served list is also read back as true under its
        // launch key.
        assertTrue(store.getBoolean(false, "appsflyer_deferred_start_enabled_flag"));
        // A resolve step stores its input under its own key and hands on the next feature.
        assertFalse(store.getBoolean(true, "android_move_perf_report_in_child_thread"));
        // This key is read as enabled even though only two toggles were served.
        assertTrue(store.isEnabled("firebase_finish_lock_opt"));
        SharedPreferences prefs = store.getSharedPreferences();
        // The key holds an empty string. The null default shows that the task wrote the key rather
        // than leaving it absent.
        assertEquals("", prefs.getString("home_page_async_inflate_v2", null));
    }
}
