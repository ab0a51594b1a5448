/*
 * Runs whole bundle syncs through BundleCleaner, the entry point the host calls, against
 * BundleCdn, which serves both the manifest API and the bundle files. setUp installs home at
 * manifest hash m1 with an installed manifest of version 1.0, and serves an API answer that points
 * to version 2.0 and snapshot s2; each test then decides what the plugin manifest URL returns. The
 * store holds a pending manifest while an update is under way and an updated manifest once it
 * finishes. A sync that cannot finish leaves the pending manifest for a later foreground sync to
 * resume. Callbacks come on another thread and reach the test through a queue.
 */
package com.ixtefen.reactpush.v7.sync;

import android.content.Context;

import com.dalveren.app.container.rn.react.config.ReactNativeConfig;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.ixtefen.reactpush.BundleCdn;
import com.ixtefen.reactpush.Fixture;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.ZipHashChecker;
import com.ixtefen.reactpush.v0.BundleCleaner;
import com.ixtefen.reactpush.v0.SyncRequest;
import com.ixtefen.reactpush.v0.UpdateCallback;
import com.ixtefen.reactpush.v3.data.LoadOptions;
import com.ixtefen.reactpush.v4.download.DownloadConfig;
import com.ixtefen.reactpush.v7.download.ManifestFetcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.ixtefen.reactpush.v1.unpack.SevenZipUnpackerTest.archive;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bundle sync as the host runs it (BundleCleaner), against the manifest API and CDN stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ManifestSyncTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final byte[] newJs = "var a = 2; // home v2".getBytes();
    /**
     * sync() takes one result from this queue per call, and a capacity of 4 covers every test's
     * calls.
     */
    private final BlockingQueue<String> results = new ArrayBlockingQueue<>(4);
    private BundleCdn cdn;
    private BundleStore store;
    private BundleCleaner cleaner;

    @Before
    public void setUp() throws Exception {
        Fixture.install();
        cdn = new BundleCdn();
        File dir = tmp.getRoot();
        // The installed home bundle and its manifest at hash m1, which form the old side of every
        // update here.
        Files.write(new File(dir, "home.bundle").toPath(), "var a = 1;".getBytes());
        Files.write(new File(dir, "home.manifest.json").toPath(), "{\"name\":\"home\",\"manifest_strong_hashing\":\"m1\"}".getBytes());
        store = new BundleStore(RuntimeEnvironment.getApplication().getSharedPreferences("rn_sync", Context.MODE_PRIVATE));
        Manifest installed = new Manifest();
        installed.version = "1.0";
        Plugin home = new Plugin();
        home.plugin = "home";
        installed.plugins.add(home);
        store.saveManifest(installed);
        LoadOptions options = new LoadOptions(100, Collections.emptyMap(), 0);
        Retrofit retrofit = new Retrofit.Builder().baseUrl(cdn.url()).addConverterFactory(GsonConverterFactory.create()).build();
        // Every feature toggle reads as off, whatever its name.
        FeatureToggleManager toggles = new FeatureToggleManager(null) {
            @Override
            public boolean isFeatureEnabled(String toggleName) { return false; }
        };
        cleaner = new BundleCleaner(store, dir.getPath(), "home", options, new ReactNativeConfig("app", toggles), new DownloadConfig() {
            public ManifestInfoResponse fetchManifestInfo() { return null; }
        },
                new ManifestFetcher(store, retrofit, options, "app", null, cdn.url()));
        // The plugin's manifest path is left unserved here, so a test that does not publish the
        // plugin gets a failed plugin-manifest download.
        cdn.files.put("/api/v4/platform/get_independent_release_manifest_url", ("{\"error\":0,\"data\":{"
                + "\"main_manifest\":{\"version\":\"2.0\",\"assets_base_url\":\"" + cdn.url() + "\",\"plugins\":"
                + "[{\"plugin\":\"home\",\"manifest_url\":\"" + cdn.url() + "home.manifest.json\"}]},"
                + "\"manifest_info\":{\"rn_version\":\"2.0\",\"snapshot_id\":\"s2\"}}}").getBytes());
    }

    @After
    public void tearDown() {
        cdn.close();
    }

    private void publishPlugin() throws Exception {
        // The new home manifest carries hash m2, the md5 of newJs and the full archive's url. No
        // zip-patch file is served, so the update has to use the full archive.
        cdn.files.put("/home.manifest.json", ("{\"name\":\"home\",\"manifest_strong_hashing\":\"m2\",\"strong_hashing\":\""
                + ZipHashChecker.md5(newJs) + "\",\"url\":\"" + cdn.url() + "full/home.7z\"}").getBytes());
        cdn.files.put("/full/home.7z", archive(tmp.newFile("f.7z"), "home.bundle", newJs));
    }

    private String sync(SyncRequest request) throws Exception {
        cleaner.sync(new UpdateCallback() {
            public void onStart() { }
            public void onFinish(boolean updated) { results.add("finish:" + updated); }
            public void onError(Exception e) { results.add("error:" + e.getMessage()); }
        }, request);
        // Waits up to 20 s for the one callback; if none arrives, poll returns null and the
        // caller's assertEquals fails.
        return results.poll(20, TimeUnit.SECONDS);
    }

    @Test
    public void syncFetchesDiffsAndStoresTheNewManifest() throws Exception {
        publishPlugin();
        // SyncRequest.DEFAULT asks the API. The finished update moves 2.0 from pending to updated
        // and writes the new bundle under download/.
        assertEquals("finish:true", sync(SyncRequest.DEFAULT));
        assertEquals("2.0", store.getUpdatedManifest().getVersion());
        assertTrue(store.getPendingManifest().isEmpty());
        assertEquals("s2", store.getManifestDiff().getTarget().getSnapshotId());
        assertArrayEquals(newJs, Files.readAllBytes(new File(tmp.getRoot(), "download/home.bundle").toPath()));
    }

    @Test
    public void failedPluginManifestKeepsTheUpdatePendingAndAResumeFinishesIt() throws Exception {
        assertEquals("error:Error downloading plugin manifests", sync(SyncRequest.DEFAULT));
        // The 2.0 manifest stays pending and nothing is marked updated, so the next sync can pick
        // up the same target.
        assertEquals("2.0", store.getPendingManifest().getVersion());
        assertTrue(store.getUpdatedManifest().isEmpty());
        // A foreground sync does not ask the API again: it resumes the cached response's target.
        cdn.files.remove("/api/v4/platform/get_independent_release_manifest_url");
        publishPlugin();
        // The API path is no longer served, so a request to the API would fail; success here shows
        // that this becomeActive sync resumed from the cached pending target.
        assertEquals("finish:true", sync(new SyncRequest("becomeActive", false)));
        assertEquals("2.0", store.getUpdatedManifest().getVersion());
    }

    @Test
    public void failedFetchIsAnErrorAndAResumeWithNothingUnfinishedEndsWithoutUpdate() throws Exception {
        cdn.files.clear();
        assertEquals("error:Failed to fetch manifest, likely due to network error.", sync(SyncRequest.DEFAULT));
        // The sync time is recorded even when the fetch fails.
        assertTrue(store.lastSyncTime.get() > 0);
        // With no pending manifest to resume, the foreground sync ends with finish:false rather
        // than an error.
        assertEquals("finish:false", sync(new SyncRequest("becomeActive", false)));
        assertTrue(store.getPendingManifest().isEmpty());
    }

    @Test
    public void unchangedPluginEndsWithoutUpdateAndClearsThePendingManifest() throws Exception {
        // The served plugin manifest keeps hash m1, equal to the installed one, so there is
        // nothing to download; the sync ends without an update and leaves neither a pending nor an
        // updated manifest.
        cdn.files.put("/home.manifest.json", "{\"name\":\"home\",\"manifest_strong_hashing\":\"m1\"}".getBytes());
        assertEquals("finish:false", sync(SyncRequest.DEFAULT));
        assertTrue(store.getPendingManifest().isEmpty());
        assertTrue(store.getUpdatedManifest().isEmpty());
    }
}
