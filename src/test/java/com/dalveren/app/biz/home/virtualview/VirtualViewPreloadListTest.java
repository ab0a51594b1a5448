/*
 * Points the remote config client at a stub server that serves one module. In that module,
 * virtual_view_preload is a JSON string listing three view names, one of them repeated. The test
 * creates a NativeHomeEngine and polls the config store's SharedPreferences until the names appear
 * as a string set. setUp resets the static singletons and the stored list, so each test starts
 * from a fresh fetch. The second test waits until the config manager holds the module before it
 * builds the engine.
 */
package com.dalveren.app.biz.home.virtualview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.provider.Settings;

import com.dalveren.app.StubServer;
import com.dalveren.app.biz.home.ui.home.native_home.engine.NativeHomeEngine;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.ccms.CcmsClient;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The home engine has the virtual views' preload keep the remote config's list of views to preload
 * (module "shopee_performance-android", against the stub config server) for the next launches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class VirtualViewPreloadListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        // Resets static state that earlier tests left behind: the config server URL, the config
        // manager instance and the view context.
        CcmsClient.serverUrl = server.url();
        CcmsConfigManager.instance = null;
        VirtualViewManager.vafContext = null;
        // The config store outlives a test: forget a list an earlier one stored.
        ApmConfigStore.getInstance(RuntimeEnvironment.getApplication()).getSharedPreferences().edit().remove("virtual_view_preload").commit();
        // Sets a fixed ANDROID_ID in the secure settings before any config fetch runs.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() {
        server.close();
        CcmsClient.serverUrl = null;
    }

    @Test
    public void theHomeEngineKeepsTheRemoteListOfViewsToPreloadWithoutRepeats() throws Exception {
        serve();
        new NativeHomeEngine(RuntimeEnvironment.getApplication());
        // The served list has dd_item_organic twice. The stored set holds it once, so the expected
        // set has two names.
        assertEquals(new LinkedHashSet<>(Arrays.asList("dd_item_organic", "dd_item_ads")), storedNames());
    }

    @Test
    public void aHomeEngineMadeAfterTheLaunchsFetchKeepsTheList() throws Exception {
        serve();
        // The launch's fetch may end before a listener could be added: wait for its config instead.
        for (int i = 0; i < 100 && CcmsConfigManager.getInstance().getModuleConfigs("shopee_performance-android").isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(!CcmsConfigManager.getInstance().getModuleConfigs("shopee_performance-android").isEmpty());
        new NativeHomeEngine(RuntimeEnvironment.getApplication());
        assertEquals(new LinkedHashSet<>(Arrays.asList("dd_item_organic", "dd_item_ads")), storedNames());
    }

    private void serve() {
        // The preload value is itself a JSON array written as a string, so its quotes are escaped
        // twice: once for Java and once inside the outer JSON.
        server.body = "{\"modules\":[{\"id\":1,\"name\":\"shopee_performance-android\",\"version\":2,\"values\":"
                + "{\"virtual_view_preload\":\"[\\\"dd_item_organic\\\",\\\"dd_item_ads\\\",\\\"dd_item_organic\\\"]\"}}]}";
    }

    private static Set<String> storedNames() throws InterruptedException {
        SharedPreferences preferences = ApmConfigStore.getInstance(RuntimeEnvironment.getApplication()).getSharedPreferences();
        Set<String> names = null;
        // Polls every 50 ms for up to 100 tries. On timeout names stays null, and the equality
        // check in the test fails.
        for (int i = 0; i < 100 && (names = preferences.getStringSet("virtual_view_preload", null)) == null; i++) {
            Thread.sleep(50);
        }
        return names;
    }
}
