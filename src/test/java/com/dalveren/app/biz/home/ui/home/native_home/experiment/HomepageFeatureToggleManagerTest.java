package com.dalveren.app.biz.home.ui.home.native_home.experiment;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.home.api.exp.HomepageFeatureToggleManager2;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomepageFeatureToggleManagerTest {
    private StubServer server;
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        baseUrl = AppConfig.baseUrl;
        AppConfig.baseUrl = server.url();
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
        FeatureToggleManager.getInstance().store.addErrorListener(e -> synced.add(e == null ? "ok" : e));
        assertEquals("ok", synced.poll(5, TimeUnit.SECONDS));

        HomepageFeatureToggleManager2 toggles = HomepageServiceProvider.get().getFeatureToggleManager();
        assertSame(HomepageFeatureToggleManager.INSTANCE, toggles);
        assertTrue(toggles.isDDBannerCropFixOn());
        // An unsent per-market toggle takes its market's default: no market has it on.
        assertFalse(toggles.isAppDynamicTranslationEnabled());
    }

    @Test
    public void theMerchantQrDefaultFollowsTheWalletBarDataShown() throws Exception {
        DSLDataLoader.setServerData(new JSONObject("{\"component_list\":[\"wallet_bar\"],\"wallet_bar\":{}}"));
        assertFalse(HomepageFeatureToggleManager.INSTANCE.isMerchantQrEnabled());
        DSLDataLoader.setServerData(new JSONObject("{\"component_list\":[\"wallet_bar\"],\"wallet_bar\":{\"data\":{}}}"));
        assertTrue(HomepageFeatureToggleManager.INSTANCE.isMerchantQrEnabled());
    }
}
