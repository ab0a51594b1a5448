/*
 * Runs the React host's bundle sync and the later load against a local server serving the manifest
 * API, plugin manifests and archives. The first test installs a 1.0 manifest and bundle on disk
 * and has the server offer 2.0. It then follows the update from the scheduled sync into the store
 * and into place on the next render. The second starts from an updated manifest whose new plugin
 * has no bundle and checks that loading home still succeeds. Each test resets the host singleton,
 * and tearDown restores the URL and closes the server.
 */
package com.dalveren.app.container.rn.react;

import android.os.Looper;

import com.dalveren.app.infra.AppConfig;
import com.ixtefen.reactpush.BundleCdn;
import com.ixtefen.reactpush.Fixture;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.ZipHashChecker;
import com.ixtefen.reactpush.v0.UpdateCallback;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.ixtefen.reactpush.v1.unpack.SevenZipUnpackerTest.archive;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The host's bundle sync, as the app starts it, against the manifest API and CDN stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ReactApplicationSyncTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Captured when the test instance is built, so tearDown restores the value each test began
     * with.
     */
    private final String defaultBaseUrl = AppConfig.baseUrl;
    private BundleCdn cdn;

    @After
    public void tearDown() {
        AppConfig.baseUrl = defaultBaseUrl;
        // Only the first test creates a server, hence the null check.
        if (cdn != null) cdn.close();
    }

    @Test
    public void scheduledSyncFetchesTheManifestFromTheServerSettingAndStoresTheUpdate() throws Exception {
        cdn = new BundleCdn();
        AppConfig.baseUrl = cdn.url();
        // Reset after the base URL changes, so the new host's component uses the server URL.
        ReactApplication.instance = null;
        ReactApplication app = ReactApplication.getInstance();
        File dir = new File(app.daggerComponent.provideReactConfig().getBundleDirectory());
        dir.mkdirs();
        Files.write(new File(dir, "home.bundle").toPath(), "var a = 1;".getBytes());
        // The installed home bundle and plugin manifest carry hash "m1", which the served plugin
        // manifest replaces with "m2".
        Files.write(new File(dir, "home.manifest.json").toPath(), "{\"name\":\"home\",\"manifest_strong_hashing\":\"m1\"}".getBytes());
        BundleStore store = app.daggerComponent.provideReactStore();
        Manifest installed = new Manifest();
        installed.version = "1.0";
        Plugin home = new Plugin();
        home.plugin = "home";
        installed.plugins.add(home);
        store.saveManifest(installed);

        byte[] newJs = "var a = 2;".getBytes();
        // The manifest response offers version 2.0 with one plugin, home, whose manifest URL
        // points back at the same server.
        cdn.files.put("/api/v4/platform/get_independent_release_manifest_url", ("{\"error\":0,\"data\":{"
                + "\"main_manifest\":{\"version\":\"2.0\",\"assets_base_url\":\"" + cdn.url() + "\",\"plugins\":"
                + "[{\"plugin\":\"home\",\"manifest_url\":\"" + cdn.url() + "home.manifest.json\"}]},"
                + "\"manifest_info\":{\"rn_version\":\"2.0\",\"snapshot_id\":\"s2\"}}}").getBytes());
        // The plugin manifest carries the MD5 of the new bundle bytes and the archive URL; the
        // archive holds exactly those bytes, so the hash check passes.
        cdn.files.put("/home.manifest.json", ("{\"name\":\"home\",\"manifest_strong_hashing\":\"m2\",\"strong_hashing\":\""
                + ZipHashChecker.md5(newJs) + "\",\"url\":\"" + cdn.url() + "full/home.7z\"}").getBytes());
        cdn.files.put("/full/home.7z", archive(tmp.newFile("f.7z"), "home.bundle", newJs));

        // Capacity 2 holds a finish and an error; the poll below waits up to 20 s for the first
        // result.
        BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
        app.scheduleBundleSync(new UpdateCallback() {
            public void onStart() { }
            public void onFinish(boolean updated) { results.add("finish:" + updated); }
            public void onError(Exception e) { results.add("error:" + e.getMessage()); }
        });
        // "finish:true" means an update was found and stored; a timeout gives null, which fails
        // this assert.
        assertEquals("finish:true", results.poll(20, TimeUnit.SECONDS));
        // The sync stores 2.0 only as the updated manifest, and the installed one changes on the
        // next load.
        assertEquals("2.0", store.getUpdatedManifest().getVersion());

        // The next load installs the update, verifies it and hands it to the JS loader.
        Fixture.Spec spec = new Fixture.Spec();
        app.daggerComponent.provideDownloadE().renderOrFail(spec, Collections.singletonList("home"));
        // After the render, the update is the installed manifest, the pending slot is empty and
        // the file on disk holds the new bytes.
        assertEquals("2.0", store.getManifest().getVersion());
        assertTrue(store.getUpdatedManifest().isEmpty());
        assertArrayEquals(newJs, Files.readAllBytes(new File(dir, "home.bundle").toPath()));
        assertLoadSucceeds(app, spec);
        // The path given to the JS loader is the home bundle inside the bundle directory.
        assertEquals(new File(dir, "home.bundle").getPath(), new File(app.daggerComponent.provideReactPush().getBundlePath()).getPath());
    }

    @Test
    public void loadAfterAnUpdateAddingAPluginWithoutItsBundleLoadsHome() throws Exception {
        ReactApplication.instance = null;
        ReactApplication app = ReactApplication.getInstance();
        File dir = new File(app.daggerComponent.provideReactConfig().getBundleDirectory());
        // The download subfolder holds what the sync fetched but has not installed.
        new File(dir, "download").mkdirs();
        byte[] js = "var home = 1;".getBytes();
        Files.write(new File(dir, "home.bundle").toPath(), js);
        // The strong hash matches the written bytes, so home passes verification on load.
        Files.write(new File(dir, "home.manifest.json").toPath(), ("{\"name\":\"home\",\"strong_hashing\":\""
                + ZipHashChecker.hash(js) + "\"}").getBytes());
        // The sync fetched the new plugin's manifest but not its bundle.
        Files.write(new File(dir, "download/cart.manifest.json").toPath(), "{\"name\":\"cart\",\"strong_hashing\":\"c\"}".getBytes());
        Manifest updated = new Manifest();
        updated.version = "2.0";
        for (String name : new String[] {"home", "cart"}) {
            Plugin plugin = new Plugin();
            plugin.plugin = name;
            updated.plugins.add(plugin);
        }
        BundleStore store = app.daggerComponent.provideReactStore();
        // Set as the pending update, so the render below installs it before loading.
        store.setUpdatedManifest(updated);

        Fixture.Spec spec = new Fixture.Spec();
        app.daggerComponent.provideDownloadE().renderOrFail(spec, Collections.singletonList("home"));
        assertLoadSucceeds(app, spec);
    }

    /** Starts the React context the render waits for, and checks that the render loads. */
    private static void assertLoadSucceeds(ReactApplication app, Fixture.Spec spec) throws InterruptedException {
        // Runs the main-thread work queued by the render before the context is reported as
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        // The render waits for this signal; a null context is passed.
        app.daggerComponent.provideReactPush().onReactContextInitialized(null);
        // Polls for up to 10 s, idling the main looper on each pass, until the spec records a
        // result, and exactly one "success" is expected.
        for (long end = System.currentTimeMillis() + 10_000; spec.results.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(Collections.singletonList("success"), spec.results);
    }
}
