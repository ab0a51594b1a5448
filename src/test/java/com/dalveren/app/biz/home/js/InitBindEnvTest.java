/*
 * Covers the bind environment the home page builds from its fetched data: presenter config
 * entries, wrapper presenters and a one-time JS context set-up. The first test loads the home
 * activity against a local test server whose reply holds component and presenter data. The second
 * drives InitBindEnvTask from two threads with RecordingBridge, which only records entry paths and
 * makes a context. It shows the set-up runs once and that later calls reuse it.
 */
package com.dalveren.app.biz.home.js;

import android.os.Looper;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.js.engine.HermesEngineLoader;
import com.dalveren.app.biz.home.js.presenter.JsPresenter2;
import com.dalveren.app.biz.home.js.presenter.PresenterConfigEntry;
import com.dalveren.app.biz.home.js.presenter.wrappedpresenter.AnnouncementWrapper;
import com.dalveren.app.biz.home.js.presenter.wrappedpresenter.DailyDiscoverPresenterWrapper;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.leego.js.core.engine.jsc.JSCContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bind environment that the home page sets up when its data arrives, and the task's rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class InitBindEnvTest {

    @Test
    public void openingHomeSetsUpTheBindEnvironmentOfTheFetchedData() throws Exception {
        StubServer server = new StubServer();
        String baseUrl = AppConfig.baseUrl;
        // The previous base URL is restored in the finally block even when an assertion fails.
        AppConfig.baseUrl = server.url();
        try {
            // The reply lists two components and gives the banner presenter props, while the feed
            // presenter gets none.
            server.body = "{\"data\":{\"business_data\":{\"component_list\":[\"banner\",\"feed\"],"
                    + "\"banner\":{\"is_1st_screen\":true,\"data\":{\"n\":1}},\"feed\":{\"data\":{\"n\":2}},"
                    + "\"presenters\":{\"banner\":{\"props\":{\"a\":1}},\"feed\":{}}}}}";
            HomeJsBridge bridge = PresenterBinderHolder.getBinder();
            // Clearing the shared binder's context makes the home page set one up again.
            bridge.jsContext = null;
            // The loader's current context is kept so the test can check that a new one was made.
            JSCContext before = HermesEngineLoader.context;
            Robolectric.buildActivity(HomeActivity_.class).setup();
            // Idles the main looper every 50 ms until the feed presenter is registered, for at
            // most 100 rounds.
            for (int i = 0; i < 100 && !bridge.presenters.containsKey("feed"); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Waiting on an empty task sent to the JS executor lets work already queued there
            // finish.
            bridge.getJsExecutor().submit(() -> null).get();
            // The set-up made a context (the engine stand-in runs no bundle, so it is let go again).
            assertNotSame(before, HermesEngineLoader.context);
            assertTrue(bridge.componentPresenters.get("DailyDiscoverPresenter") instanceof DailyDiscoverPresenterWrapper);
            assertTrue(bridge.componentPresenters.get("AnnouncementPresenter") instanceof AnnouncementWrapper);
            PresenterConfigEntry banner = (PresenterConfigEntry) bridge.presenters.get("banner");
            assertEquals(1, banner.getProps().getInt("a"));
            // An entry without props yields null props.
            assertNull(((PresenterConfigEntry) bridge.presenters.get("feed")).getProps());
        } finally {
            AppConfig.baseUrl = baseUrl;
            server.close();
        }
    }

    /** A bridge whose bundle runs: its context set-up records the entry path and keeps a context. */
    private static final class RecordingBridge extends HomeJsBridge {
        /**
         * Both task threads may append, so the list is copy-on-write.
         */
        final List<String> entryPaths = new CopyOnWriteArrayList<>();

        @Override
        public void initJsContext(byte[] bundle, String entryPath, Function2<? super byte[], ? super String, Integer> executeFunc) {
            entryPaths.add(entryPath);
            try {
                // The sleep keeps the first set-up running long enough that the second thread
                // arrives while it is still in progress.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Setting a context is what later runs see as a finished set-up.
            jsContext = JSCContext.create();
        }
    }

    @Test
    public void theContextIsSetUpOnceUnderTheLockAndSecondaryConfigsWin() throws Exception {
        RecordingBridge bridge = new RecordingBridge();
        JSONObject config = new JSONObject("{\"presenters\":{\"A\":{\"props\":{\"v\":1}},\"B\":{\"props\":{\"v\":2}}}}");
        JSONArray primary = new JSONArray("[\"A\",\"B\",\"missing\"]");
        JSONArray secondary = new JSONArray("[\"B\"]");
        // The latch lets the test wait until both threads have finished their run.
        CountDownLatch done = new CountDownLatch(2);
        for (int i = 0; i < 2; i++) {
            new Thread(() -> {
                new InitBindEnvTask(bridge, config, primary, secondary).invoke();
                done.countDown();
            }).start();
        }
        done.await();
        // Two concurrent runs produced one set-up, so the set-up is guarded and skipped once a
        // context exists.
        assertEquals(1, bridge.entryPaths.size());
        // The entry path depends on the debug flag: the V9 name in debug and the plain name
        // otherwise.
        assertEquals(bridge.isDebug() ? bridge.dataBindingV9Name : bridge.dataBindingName, bridge.entryPaths.get(0));
        JsPresenter2 feed = bridge.componentPresenters.get("DailyDiscoverPresenter");

        // A later run keeps the context and the wrapper presenters.
        assertEquals(kotlin.Unit.INSTANCE, bridge.initBindEnv(config, primary, secondary).get());
        // initBindEnv returns a future whose successful result is Unit, and this later run adds no
        // set-up.
        assertEquals(1, bridge.entryPaths.size());
        assertSame(feed, bridge.componentPresenters.get("DailyDiscoverPresenter"));
        // Names in the lists with no config entry are left out of the presenters map.
        assertFalse(bridge.presenters.containsKey("missing"));
        // B is in both lists: the secondary entry is the one kept.
        assertSame(secondary.optString(0), ((PresenterConfigEntry) bridge.presenters.get("B")).getName());
        // The entry for B holds the very string from the secondary list. A config with no
        // presenters object makes the future yield null.
        assertNull(bridge.initBindEnv(new JSONObject(), primary, secondary).get());
    }
}
