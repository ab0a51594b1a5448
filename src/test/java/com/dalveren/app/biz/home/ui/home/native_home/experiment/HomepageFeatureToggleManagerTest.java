/*
 * Checks how the home toggle manager exposes the values of the app's FeatureToggleManager, and how
 * the launch toggle task copies them into the APM config store. setUp points the app at a stub
 * server and drops the cached FeatureToggleManager. Each test sets the response body before
 * calling getInstance, so the fresh manager syncs exactly those toggles. The tests then wait for
 * the sync through the error listener before reading. tearDown clears the static DSL server data,
 * so no wallet bar leaks into later tests.
 */
package com.dalveren.app.biz.home.ui.home.native_home.experiment;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.home.api.exp.HomepageFeatureToggleManager2;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.dalveren.app.application.launch.framework.LaunchFramework;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.ixtefen.reactpush.usage.ShadowMMKV.class)
public class HomepageFeatureToggleManagerTest {
    private StubServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
        // Without this, getInstance would return a manager synced in an earlier test and ignore
        // this test's server body.
        FeatureToggleManager.instance = null;
    }

    @After
    public void tearDown() {
        AppConfig.baseUrl = baseUrl;
        DSLDataLoader.setServerData(null);
        server.close();
    }

    @Test
    public void theHomepageServiceHandsOutTheHomeTogglesReadFromTheAppsToggleManager() throws Exception {
        // The banner crop fix is on at the server; the translation toggle is not sent.
        server.body = "{\"error\":0,\"data\":[{\"name\":\"a5c68280c1ee1746985c1c82e13e34861f39305857ead0cf2872a59af9c67144\",\"toggle\":true}]}";
        BlockingQueue<Object> synced = new LinkedBlockingQueue<>();
        // The listener gets null on a successful sync, mapped to "ok"; a 5-second timeout fails
        // the test with null.
        FeatureToggleManager.getInstance().store.addErrorListener(e -> synced.add(e == null ? "ok" : e));
        assertEquals("ok", synced.poll(5, TimeUnit.SECONDS));

        HomepageFeatureToggleManager2 toggles = HomepageServiceProvider.get().getFeatureToggleManager();
        // The service hands out the same singleton, so toggles read through either path agree.
        assertSame(HomepageFeatureToggleManager.INSTANCE, toggles);
        assertTrue(toggles.isDDBannerCropFixOn());
        // An unsent per-market toggle takes its market's default: no market has it on.
        assertFalse(toggles.isAppDynamicTranslationEnabled());
    }

    @Test
    public void theLaunchTogglesReadTheHomeTogglesAsTheAppsFeatureConfig() throws Exception {
        // Only one toggle is sent, and it is on. The assertions below show that it turns on
        // preload_homepage_image, while the multi-thread decode key ends up false.
        server.body = "{\"error\":0,\"data\":[{\"name\":\"83efa76a7d2475586fed0e0e892c5fa3b3077265fdf376375233ac5ace71e1c6\",\"toggle\":true}]}";
        BlockingQueue<Object> synced = new LinkedBlockingQueue<>();
        FeatureToggleManager.getInstance().store.addErrorListener(e -> synced.add(e == null ? "ok" : e));
        assertEquals("ok", synced.poll(5, TimeUnit.SECONDS));
        // Only the task named LaunchToggleTask is run, directly, instead of the whole launch
        // sequence.
        for (LaunchFramework.LaunchTask task : LaunchFramework.instance.getTasks()) {
            if (task.name.equals("LaunchToggleTask")) {
                task.task.onDoTask();
            }
        }
        ApmConfigStore store = ApmConfigStore.getInstance(RuntimeEnvironment.getApplication());
        // Each default is the opposite of the expected value, so a key the task never wrote fails
        // the assertion.
        assertTrue(store.getBoolean(false, "preload_homepage_image"));
        assertFalse(store.getBoolean(true, "preload_homepage_image_multi_thread_decode"));
    }

    @Test
    public void theMerchantQrDefaultFollowsTheWalletBarDataShown() throws Exception {
        DSLDataLoader.setServerData(new JSONObject("{\"component_list\":[\"wallet_bar\"],\"wallet_bar\":{}}"));
        // A wallet bar with no data field turns the merchant QR default off. Any data object, even
        // an empty one, turns it on.
        assertFalse(HomepageFeatureToggleManager.INSTANCE.isMerchantQrEnabled());
        DSLDataLoader.setServerData(new JSONObject("{\"component_list\":[\"wallet_bar\"],\"wallet_bar\":{\"data\":{}}}"));
        assertTrue(HomepageFeatureToggleManager.INSTANCE.isMerchantQrEnabled());
    }
}
