/*
 * Drives the CCMS remote-config path against a StubServer. setUp points CcmsClient at the server,
 * drops the cached CcmsConfigManager so the next getInstance builds one through the start's
 * factory, and fixes the device id sent with fetches. Each test sets the server's body, bodies or
 * status first, then starts a fetch or download. The trigger is a file-download SDK lookup,
 * downloadFile, a node-retry manager, or getInstance alone. Results are polled, because fetches
 * and downloads finish off the test thread.
 */
package com.dalveren.app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.provider.Settings;

import com.dalveren.app.StubServer;
import com.dalveren.app.application.filedelivery.FileDeliveryConfig;
import com.dalveren.app.infra.filedelivery.download.FileDownloader;
import com.dalveren.app.remoteconfig.ccms.CcmsCallback;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager;
import com.dalveren.app.remoteconfig.util.CcmsConfigManager2;
import com.dalveren.ccms.util.FileNameUtils;
import com.dalveren.ccms.CcmsClient;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.ixtefen.reactpush.usage.ShadowMMKV;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * CCMS config fetched from the config server (a stub on 127.0.0.1) through the factory the start
 * set, read by the file delivery config when the start's file download SDK is first looked up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class CcmsConfigTest {
    /**
     * Module name used in the server answers, in config lookups, and in the keys of the
     * failed-node records and logs.
     */
    private static final String MODULE = "shopee_platform-android";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        CcmsClient.serverUrl = server.url();
        // Cleared so this test's getInstance builds a manager that fetches from this test's
        // server, not one left by an earlier test.
        CcmsConfigManager.instance = null;
        // The module fetch sends this id, checked below as device_id=device-1.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    @After
    public void tearDown() {
        server.close();
        // Static, so it is cleared to keep later tests from reaching a closed server.
        CcmsClient.serverUrl = null;
    }

    private static Integer stored(FileDeliveryConfig.ConfigEntry entry) throws InterruptedException {
        // Polls up to 100 times at 50 ms (about 5 s) until the entry has a value. It returns null
        // if none appears, which the caller's assert then reports.
        for (int i = 0; i < 100 && FileDeliveryConfig.INSTANCE.getStoredValue(entry) == null; i++) {
            Thread.sleep(50);
        }
        return FileDeliveryConfig.INSTANCE.getStoredValue(entry);
    }

    @Test
    public void fileDownloadSdkLookupLoadsTheCcmsFileDeliveryConfig() throws Exception {
        // The file_delivery value is itself JSON text, hence the escaped quotes. The outer parse
        // yields {"maxConcurrentDownloads":5,"networkRetryCount":9} as a string for
        // FileDeliveryConfig to parse.
        server.body = "{\"modules\":[{\"id\":1,\"name\":\"" + MODULE + "\",\"version\":2,\"values\":{\"file_delivery\":"
                + "\"{\\\"maxConcurrentDownloads\\\":5,\\\"networkRetryCount\\\":9}\"}}]}";
        FileDownloader sdk = ServiceRouter.getService(FileDownloader.class);

        // The lookup is cached: a second lookup returns the same SDK instance.
        assertSame(sdk, ServiceRouter.getService(FileDownloader.class));
        // Waits for the background fetch; 5 is kept and stored as given.
        assertEquals(Integer.valueOf(5), stored(FileDeliveryConfig.INSTANCE.getMaxConcurrentDownloads()));
        // Out of its range 0..5: dropped, the SDK's default applies.
        assertNull(FileDeliveryConfig.INSTANCE.getStoredValue(FileDeliveryConfig.INSTANCE.getNetworkRetryCount()));
        // The app_version value is not checked, only the query's start and the device and user ids
        // further on.
        assertTrue(server.requests.get(0).startsWith("/api/v2/modules?app_id=com.dalveren.vn&app_version="));
        assertTrue(server.requests.get(0).contains("&device_id=device-1&user_id=0"));
    }

    @Test
    public void aConfigsFileIsDownloadedThroughTheNodeDownloaderAndCheckedAgainstItsMd5() throws Exception {
        server.body = "var page = 1;";
        // Lowercase hex MD5 of the body, padded with leading zeros to 32 digits because BigInteger
        // drops them.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(server.body.getBytes(StandardCharsets.UTF_8))));
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ccms-files");
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        CcmsCallback callback = new CcmsCallback() {
            @Override public void onProgress(int offset, long total, long speed) { }
            // Each result is queued as "code message" so the asserts compare one string; progress
            // calls are ignored.
            @Override public void onResult(int code, String msg) { results.add(code + " " + msg); }
        };
        CcmsConfigManager manager = CcmsConfigManager.getInstance();

        manager.downloadFile(server.url() + "dre/page.js", dir.getPath(), "page.js", md5, callback);
        File file = new File(dir, "page.js");
        // Code 0 with the file's absolute path is the success result, and the file holds exactly
        // the served bytes.
        assertEquals("0 " + file.getAbsolutePath(), results.poll(5, TimeUnit.SECONDS));
        assertEquals("var page = 1;", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // Passes an expected hash whose first hex digit is replaced by 0.
        manager.downloadFile(server.url() + "dre/other.js", dir.getPath(), "other.js", "0" + md5.substring(1), callback);
        assertEquals("3 md5 mismatch", results.poll(5, TimeUnit.SECONDS));
        // A failed check must leave neither the target file nor its .tmp download file behind.
        assertFalse(new File(dir, "other.js").exists());
        assertFalse(new File(dir, "other.js.tmp").exists());
    }

    /**
     * Same 32-digit lowercase hex MD5 as above, in the form the failed-node records carry.
     */
    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    /**
     * A node file download that failed in an earlier run (its record in the node storage's MMKV
     * store) is retried after the client's fetch, into the node's download folder under the file
     * name of its URL; a file that does not match the MD5 is dropped, reported, and its record kept.
     */
    @Test
    public void failedNodeDownloadsAreRetriedAfterTheFetchAndCheckedAgainstTheirMd5() throws Exception {
        String url = server.url() + "nodes/banner.json";
        String otherUrl = server.url() + "nodes/tip.json";
        // The module fetch path gets this config from bodies, while the node URLs are served
        // server.body.
        server.bodies.put("/api/v2/modules", "{\"modules\":[{\"id\":1,\"name\":\"" + MODULE
                + "\",\"version\":2,\"values\":{\"banner\":\"" + url + "\",\"tip\":\"" + otherUrl + "\"}}]}");
        server.body = "{\"banner\":1}";
        // Failed-node records live in this multi-process MMKV store, backed by ShadowMMKV in this
        // test class, and are keyed as module name plus "_" plus value key.
        MMKV records = MMKV.mmkvWithID("ccms_failed_nodes", MMKV.MULTI_PROCESS_MODE);
        String record = "{\"nm\":\"" + MODULE + "\",\"id\":1,\"k\":\"%s\",\"url\":\"%s\",\"md5\":\"%s\"}";
        // The banner record's hash matches the served body, so its retry must succeed. The tip
        // record carries the hash of "other", which the served body does not have.
        records.encode(MODULE + "_banner", String.format(record, "banner", url, md5(server.body)));
        records.encode(MODULE + "_tip", String.format(record, "tip", otherUrl, md5("other")));

        // The start's factory creates a CcmsConfigManager2, whose client exposes the node storage
        // and update logs read below.
        CcmsConfigManager2 manager = (CcmsConfigManager2) ((CcmsConfigFactoryImpl) CcmsConfigManager.factory).create();
        // Stops once the banner record is gone (its retry succeeded) and a log exists for the tip
        // URL (its retry was reported), after about 5 s at most.
        for (int i = 0; i < 100 && (records.containsKey(MODULE + "_banner") || nodeLog(manager, otherUrl) == null); i++) {
            Thread.sleep(50);
        }

        // Node files go into a folder named after the module plus "_download", under the node
        // downloader's cache directory. Each file is named by FileNameUtils from its URL.
        File dir = new File(manager.getCcmsClient().getNodeStorage().downloader.cacheDir, MODULE + "_download");
        File file = new File(dir, FileNameUtils.toFileName(url));
        assertEquals("{\"banner\":1}", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertFalse(records.containsKey(MODULE + "_banner"));
        // A failed retry keeps its record for a later run.
        assertTrue(records.containsKey(MODULE + "_tip"));
        assertEquals(3, nodeLog(manager, otherUrl).getInt("code"));
        assertFalse(new File(dir, file.getName() + ".tmp").exists());
        // The module's banner value stays the URL, not the downloaded content.
        assertEquals(url, manager.getCcmsClient().engine().moduleValues(MODULE).get("banner"));
        // Removed by hand because the store outlives the test and a later test could retry this
        // record.
        records.removeValueForKey(MODULE + "_tip");
    }

    /** The update log the node retry reported for a URL (the fetch, or a record an earlier test left, may log before it). */
    private static org.json.JSONObject nodeLog(CcmsConfigManager2 manager, String url) {
        // Iterates over a copy, so log entries added meanwhile do not disturb the loop.
        for (org.json.JSONObject log : new java.util.ArrayList<>(manager.getUpdateLogs())) {
            // A node log has the key MODULE + ".node" and the node's URL; null entries are
            // skipped.
            if (log != null && (MODULE + ".node").equals(log.optString("key")) && url.equals(log.optString("url"))) {
                return log;
            }
        }
        return null;
    }

    @Test
    public void failedFetchGivesTheDefaults() throws Exception {
        // Every request now gets HTTP 500, so the fetch fails and reads return the caller's
        // defaults.
        server.status = 500;
        CcmsConfigManager manager = CcmsConfigManager.getInstance();
        for (int i = 0; i < 100 && server.requests.isEmpty(); i++) {
            Thread.sleep(50);
        }
        // Checked as soon as the first request arrives, so this only shows that no second fetch
        // came before then.
        assertEquals(1, server.requests.size());
        assertEquals("none", manager.getStringConfig(MODULE, "file_delivery", "none"));
        assertEquals(7, manager.getIntConfig(MODULE, "x", 7));
    }

    @Test
    public void aListConfigMissingEverywhereGivesTheDefault() {
        server.status = 500;
        java.util.List<String> fallback = java.util.Collections.singletonList("a");
        // Neither the fetch nor any stored value has "absent", so the caller's fallback list comes
        // back.
        assertEquals(fallback, CcmsConfigManager.getInstance().getListConfig(MODULE, "absent", fallback));
    }

    @Test
    public void getInstanceThrowsUntilTheStartSetsTheFactory() {
        // The start's launch tasks build the instance on their threads under this lock: held, none
        // builds one (or meets the unset factory) until the factory is back.
        synchronized (CcmsConfigManager.class) {
            // Saved so that finally restores it even when getInstance succeeds and fail() throws.
            CcmsConfigManager.CcmsConfigFactory factory = CcmsConfigManager.factory;
            CcmsConfigManager.factory = null;
            // Cleared as well, or getInstance would return the cached manager without needing the
            // factory.
            CcmsConfigManager.instance = null;
            try {
                CcmsConfigManager.getInstance();
                fail();
            } catch (IllegalStateException expected) {
            } finally {
                CcmsConfigManager.factory = factory;
            }
        }
    }
}
