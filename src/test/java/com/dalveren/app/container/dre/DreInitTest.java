/*
 * Runs the launch framework's DreInit task against a local stub CCMS server and checks what it
 * leaves on the static DREAssetManager and DreInit.initSuccess. setUp points CcmsClient at the
 * stub, clears the CcmsConfigManager singleton and sets an Android ID; tearDown closes the server
 * and resets both statics. runDreInit picks the task by name from the registered launch tasks and
 * runs it synchronously on the test thread.
 */
package com.dalveren.app.container.dre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.dalveren.app.StubServer;
import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.container.dre.packagemanager.AssetConfigProvider;
import com.dalveren.app.container.dre.packagemanager.AssetDownloader;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.ccms.CcmsClient;
import com.dalveren.leego.packagemanager.DREAssetManager;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launch list's DreInit task: the DRE asset manager gets the app's provider, downloader and CCMS asset list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class DreInitTest {
    private StubServer ccms;

    @Before
    public void setUp() throws Exception {
        ccms = new StubServer();
        CcmsClient.serverUrl = ccms.url();
        CcmsConfigManager.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() {
        ccms.close();
        CcmsClient.serverUrl = null;
        CcmsConfigManager.instance = null;
    }

    private static void runDreInit() {
        // Runs every task named DreInit, and none if the name is absent, so a missing task shows
        // up as failed assertions rather than an error here.
        for (LaunchFramework.LaunchTask task : LaunchFramework.instance.getTasks()) {
            if (task.name.equals("DreInit")) {
                task.task.onDoTask();
            }
        }
    }

    @Test
    public void launchTaskHandsTheAssetSourcesAndCcmsListToTheAssetManager() throws Exception {
        // The module's values map each asset key to a JSON string, hence the doubled escaping;
        // home's remoteAsset names the module home, the one entry expected in ccmsAssetList.
        ccms.body = "{\"modules\":[{\"id\":1,\"name\":\"shopee_dre-android\",\"version\":2,\"values\":{"
                + "\"home\":\"{\\\"remoteAsset\\\":{\\\"moduleName\\\":\\\"home\\\"}}\"}}]}";
        runDreInit();
        // The CCMS config arrives from the server after the first read; a later start reads it.
        for (int i = 0; i < 100 && DREAssetManager.ccmsAssetList == null; i++) {
            Thread.sleep(50);
            runDreInit();
        }
        assertEquals(List.of("home"), DREAssetManager.ccmsAssetList);
        assertTrue(DREAssetManager.INSTANCE.assetDataProvider instanceof AssetConfigProvider);
        assertTrue(DREAssetManager.INSTANCE.assetDownloader instanceof AssetDownloader);
        assertTrue(DreInit.initSuccess);
    }

    @Test
    public void failedAssetReadIsReportedAndLeavesInitNotSucceeded() {
        // Nulling the factory makes the asset read fail inside the task; the finally restores it
        // even if the task throws, so later tests keep a working factory.
        CcmsConfigManager.CcmsConfigFactory factory = CcmsConfigManager.factory;
        CcmsConfigManager.factory = null;
        // Both statics are reset first because earlier tests may have set them, and the assertions
        // below depend on these starting values.
        DreInit.initSuccess = false;
        DREAssetManager.ccmsAssetList = null;
        try {
            runDreInit();
        } finally {
            CcmsConfigManager.factory = factory;
        }
        assertFalse(DreInit.initSuccess);
        assertNull(DREAssetManager.ccmsAssetList);
        // The provider is installed even though the read failed.
        assertTrue(DREAssetManager.INSTANCE.assetDataProvider instanceof AssetConfigProvider);
    }
}
