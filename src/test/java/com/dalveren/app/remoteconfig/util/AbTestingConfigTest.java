/*
 * Tests the A/B config manager against a StubServer whose URL replaces AppConfig.baseUrl. setUp
 * clears the manager singleton and RemoteConfigCore.ready under the manager's class lock, so the
 * next getInstance fetches from this server. Tests then set the body or status and wait in one of
 * three ways: on ScanExperimentConfig, on the controller's readiness, or on refetch listeners,
 * because fetches finish on other threads. The last test drops the instance to show that a new
 * manager serves the config kept from the earlier successful fetch.
 */
package com.dalveren.app.remoteconfig.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.abt.base.AbtRefetchListener;
import com.dalveren.app.StubServer;
import com.dalveren.app.bridges.rn.qrcode.ScanExperimentConfig;
import com.dalveren.app.infra.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A/B experiments fetched from the back end stand-in (127.0.0.1, through AppConfig.baseUrl) by the
 * manager the start's factory creates, and read by the scan experiment config.
 */
@RunWith(RobolectricTestRunner.class)
public class AbTestingConfigTest {
    /**
     * A successful answer: signature "s1", config {max: 3}, and two experiments. One is
     * android_scanner_unify with value "42" in group 3; the other is new_cart with value "on" in
     * group 0.
     */
    private static final String CONFIG = "{\"error\":0,\"data\":{\"signature\":\"s1\",\"config\":{\"max\":3},\"experiments\":["
            + "{\"key\":\"android_scanner_unify\",\"value\":\"42\",\"group_id\":3},"
            + "{\"key\":\"new_cart\",\"value\":\"on\",\"group_id\":0}]}}";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        AppConfig.baseUrl = server.url();
        // The start's threads may be creating a manager (whose fetch went to the old URL) under this
        // lock: it is dropped once made, and any made later fetches from this server.
        synchronized (ABTestingConfigManager.class) {
            ABTestingConfigManager.instance = null;
            RemoteConfigCore.ready = false;
        }
    }

    @After
    public void tearDown() {
        server.close();
        // Static singleton, cleared so later tests do not get a manager tied to this closed
        // server.
        ABTestingConfigManager.instance = null;
    }

    @Test
    public void experimentIsReadOnceTheConfigIsFetched() throws Exception {
        server.body = CONFIG;
        ABTestingConfigManager.getInstance();
        Long experiment = null;
        // Waits up to 400 × 50 ms = 20 s for the scan experiment to be read from
        // android_scanner_unify's "42".
        for (int i = 0; i < 400 && (experiment = ScanExperimentConfig.INSTANCE.getScanExperiment()) == null; i++) {
            Thread.sleep(50);
        }
        assertEquals(Long.valueOf(42L), experiment);
        assertEquals("/api/v4/abtest/config?userid=0", server.requests.get(0));
    }

    /** Refreshes and waits for an answer containing expected (answers of earlier fetches are skipped). */
    private static boolean refresh(RemoteConfigController controller, String expected) throws InterruptedException {
        // The queue is local, so only this call's listener feeds it. Listeners from earlier calls
        // are never removed and keep answering into their own queues.
        BlockingQueue<Object> done = new LinkedBlockingQueue<>();
        controller.addListener(new AbtRefetchListener() {
            @Override
            public void onSuccess() {
                done.add("ok");
            }

            @Override
            public void onFailure(String message) {
                done.add(message);
            }
        });
        controller.refresh();
        long end = System.currentTimeMillis() + 5000;
        // poll waits only for what is left of the 5 s. Once the deadline has passed, it returns
        // null at once if the queue is empty, and the method returns false.
        for (Object answer; (answer = done.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (String.valueOf(answer).contains(expected)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void failedRefreshKeepsTheStoredConfigForTheNextLaunch() throws Exception {
        server.body = CONFIG;
        RemoteConfigController controller = ABTestingConfigManager.getInstance().controller;
        // Waits until the first fetch of CONFIG has made the controller ready, before the failing
        // refreshes start.
        for (int i = 0; i < 100 && !controller.isReady(); i++) {
            Thread.sleep(50);
        }
        server.status = 500;
        assertTrue(refresh(controller, "HTTP 500"));
        // A 200 answer with a nonzero error field must also fail, reported with "error 4".
        server.body = "{\"error\":4}";
        server.status = 200;
        assertTrue(refresh(controller, "error 4"));

        // Dropping the instance makes getInstance build a new manager, which must still serve the
        // CONFIG values after both failures.
        ABTestingConfigManager.instance = null;
        controller = ABTestingConfigManager.getInstance().controller;
        assertEquals("42", controller.getFeatureString("android_scanner_unify"));
        assertTrue(controller.isFeatureEnabled("new_cart"));
        // Only one of the two experiments counts as active.
        assertEquals(1, controller.getActiveExperiments().size());
        // The track info for "scan" carries group id 3 for android_scanner_unify.
        assertEquals(3, controller.getTrackInfo("scan").getLong("android_scanner_unify"));
        // Config values come back as strings, so max's 3 reads as "3".
        assertEquals("3", controller.getConfig("max"));
        assertNull(controller.getLongConfig("new_cart"));
        // An unknown key reads as an empty string, not null.
        assertEquals("", controller.getFeatureString("unknown"));
        assertFalse(controller.hasFeature("unknown"));
    }
}
