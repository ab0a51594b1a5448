/*
 * Tests FeatureToggleManager syncing toggles from a StubServer set as AppConfig.baseUrl. Each sync
 * result is observed through the store's error listener, where null means success, and queued for
 * the test to read within 5 s. Successive answers to one manager show which responses replace the
 * stored toggles and which are rejected while the earlier ones stay. One test checks that a synced
 * update reaches the APM SDK's toggle flag.
 */
package com.dalveren.app.remoteconfig.util;

import com.dalveren.app.StubServer;
import com.dalveren.app.apm.ApmUtil;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.luban.toggle.LuBanToggles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FeatureToggleTest {
    private StubServer server;
    /**
     * Shared by every sync call in a test; each call takes the oldest entry.
     */
    private final BlockingQueue<Object> synced = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        AppConfig.baseUrl = server.url();
        // Cleared so getInstance builds a manager that syncs from this test's server.
        FeatureToggleManager.instance = null;
    }

    @After
    public void tearDown() {
        server.close();
    }

    private Object sync(FeatureToggleManager manager) throws InterruptedException {
        // The listener queues "ok" for a null error and the exception otherwise. The call returns
        // the first queued entry, or null after 5 s.
        manager.store.addErrorListener(e -> synced.add(e == null ? "ok" : e));
        return synced.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void syncLoadsTogglesFromTheServer() throws Exception {
        server.body = "{\"error\":0,\"data\":[{\"name\":\"new_checkout\",\"toggle\":true}]}";
        FeatureToggleManager manager = FeatureToggleManager.getInstance();
        BlockingQueue<Integer> updates = new LinkedBlockingQueue<>();
        manager.registerListener(toggles -> updates.add(toggles.size()));

        assertEquals("ok", sync(manager));
        assertEquals(Integer.valueOf(1), updates.poll(1, TimeUnit.SECONDS));
        // startsWith, because the query may carry more after userid=0.
        assertTrue(server.requests.get(0).startsWith("/api/v4/feature_toggles?userid=0"));
        assertTrue(manager.isEnabled("new_checkout", false));
        // An unknown name returns the default passed in; isFeatureEnabled treats an unknown name
        // as off.
        assertTrue(manager.isEnabled("unknown", true));
        assertFalse(manager.isFeatureEnabled("unknown"));
    }

    @Test
    public void aSyncedUpdateReachesTheApmSdksToggleUpdate() throws Exception {
        server.body = "{\"error\":0,\"data\":[{\"name\":\"a\",\"toggle\":true}]}";
        // The start's launch task started the APM SDK, which follows feature-toggle updates.
        assertTrue(ApmUtil.isEnabled());
        // The APM store says true and the static flag is forced false, so only an update after the
        // sync can turn the flag back to true.
        ApmConfigStore.from(RuntimeEnvironment.getApplication()).setBoolean(true, "luban_use_reflect_v2");
        LuBanToggles.useReflectV2 = false;

        assertEquals("ok", sync(FeatureToggleManager.getInstance()));
        assertTrue(LuBanToggles.useReflectV2);
    }

    @Test
    public void failedOrEmptyAnswersKeepTheStoredToggles() throws Exception {
        // The toggle is the string "true", which the last assert shows is read as enabled.
        server.body = "{\"error\":0,\"data\":[{\"name\":\"a\",\"toggle\":\"true\"}]}";
        FeatureToggleManager manager = FeatureToggleManager.getInstance();
        assertEquals("ok", sync(manager));

        server.status = 500;
        assertTrue(((Exception) sync(manager)).getMessage().contains("HTTP error 500"));
        server.status = 200;
        server.body = "{\"error\":0,\"data\":[]}";
        // An answer with an empty data list is rejected as "unsuccessful or empty".
        assertTrue(((Exception) sync(manager)).getMessage().contains("unsuccessful or empty"));
        server.body = "{\"error\":1,\"data\":[{\"name\":\"a\",\"toggle\":false}]}";
        // A nonzero error field is rejected even when it carries toggles, so "a" is not switched
        // off.
        assertTrue(sync(manager) instanceof Exception);
        assertTrue(manager.isEnabled("a", false));
    }

    @Test
    public void getInstanceThrowsUntilAFactoryIsSet() {
        FeatureToggleManager.FeatureToggleFactory factory = FeatureToggleManager.factory;
        // Both the factory and the built instance are saved, so other tests keep the manager the
        // start made.
        FeatureToggleManager built = FeatureToggleManager.instance;
        // Under the manager's lock, so that the start's background threads cannot build one meanwhile.
        synchronized (FeatureToggleManager.class) {
            FeatureToggleManager.factory = null;
            FeatureToggleManager.instance = null;
            try {
                FeatureToggleManager.getInstance();
                fail();
            } catch (IllegalStateException expected) {
            } finally {
                FeatureToggleManager.factory = factory;
                FeatureToggleManager.instance = built;
            }
        }
    }
}
