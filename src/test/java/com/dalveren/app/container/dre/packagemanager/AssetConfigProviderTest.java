/*
 * Checks the two CCMS-backed asset sources against local stub servers. AssetConfigProvider turns
 * the CCMS module's values into DREAssetsConfig entries and publishes their module names to
 * DREAssetManager.ccmsAssetList. AssetDownloader fetches a file and keeps it only when the given
 * MD5 matches. setUp starts a config server and an asset server, points CcmsClient at the config
 * one and clears the CcmsConfigManager singleton; tearDown closes both and resets those statics.
 */
package com.dalveren.app.container.dre.packagemanager;

import static org.junit.Assert.assertEquals;

import android.provider.Settings;

import com.dalveren.app.StubServer;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.ccms.CcmsClient;
import com.dalveren.leego.adapter.packagermanager.IDREAssetDownloader;
import com.dalveren.leego.adapter.packagermanager.model.DREAssetsConfig;
import com.dalveren.leego.packagemanager.DREAssetManager;
import com.ixtefen.reactpush.usage.ShadowMMKV;

import java.io.File;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The DRE asset list and downloads read through CCMS (config and asset servers on 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AssetConfigProviderTest {
    private StubServer ccms;
    private StubServer assets;

    @Before
    public void setUp() throws Exception {
        ccms = new StubServer();
        assets = new StubServer();
        CcmsClient.serverUrl = ccms.url();
        CcmsConfigManager.instance = null;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() {
        ccms.close();
        assets.close();
        CcmsClient.serverUrl = null;
        CcmsConfigManager.instance = null;
    }

    @Test
    public void ccmsModuleListsTheAssetsWithARemoteAsset() throws Exception {
        // Three values: home has a remoteAsset, bad is truncated JSON, and none is an empty
        // object; only home should survive.
        ccms.body = "{\"modules\":[{\"id\":1,\"name\":\"shopee_dre-android\",\"version\":2,\"values\":{"
                + "\"home\":\"{\\\"remoteAsset\\\":{\\\"moduleName\\\":\\\"home\\\"}}\",\"bad\":\"{\",\"none\":\"{}\"}}]}";
        AssetConfigProvider provider = new AssetConfigProvider();
        List<DREAssetsConfig> list = provider.fetchAssets();
        // The first fetch can come back empty before the config arrives, so up to 100 re-fetches
        // at 50 ms each wait for it.
        for (int i = 0; i < 100 && list.isEmpty(); i++) {
            Thread.sleep(50);
            list = provider.fetchAssets();
        }
        // An unparsable entry and one without a remote asset are skipped.
        assertEquals(1, list.size());
        assertEquals("home", list.get(0).remoteAsset.moduleName);
        assertEquals(List.of("home"), DREAssetManager.ccmsAssetList);
        // getAssetConfigMd5 must give 32 characters, the length of an MD5 digest written in hex.
        assertEquals(32, provider.getAssetConfigMd5().length());
    }

    @Test
    public void ccmsDownloadStoresTheAssetOnlyWhenItsMd5Matches() throws Exception {
        assets.body = "var page = 1;";
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dre");
        // Capacity 2 holds both downloads' results; poll with a 10-second limit returns null on
        // timeout, which then fails the equality check.
        BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        IDREAssetDownloader.OnDownloadListener listener = new IDREAssetDownloader.OnDownloadListener() {
            public void onDownloadSuccess(String path) { results.add("success"); }
            public void onDownloadFailed(int errorCode, String errorMsg) { results.add("failed " + errorCode); }
        };
        AssetDownloader downloader = new AssetDownloader();
        // The hash 0000 is too short to match any MD5 hex digest, so the listener reports error
        // code 3 and no page.js is left in the directory.
        downloader.download(assets.url() + "page.js", dir.getPath(), "page.js", "0000", listener);
        assertEquals("failed 3", results.poll(10, TimeUnit.SECONDS));
        assertEquals(false, new File(dir, "page.js").exists());

        // The same URL with the hash the downloader accepts succeeds, and the stored file holds
        // exactly the served body.
        downloader.download(assets.url() + "page.js", dir.getPath(), "page.js", "6698b7b1cee3d6c3747faa4f9ed1dbd7", listener);
        assertEquals("success", results.poll(10, TimeUnit.SECONDS));
        assertEquals("var page = 1;", new String(java.nio.file.Files.readAllBytes(new File(dir, "page.js").toPath())));
    }
}
