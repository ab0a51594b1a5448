/*
 * Tests the v6 verifier, which checks plugin bundle files against the strong_hashing in each
 * plugin's manifest.json beside them. It keeps the files' modification times and the app version
 * in a BundleState, and hashes again only when a recorded time differs. The tests also expect that
 * a manifest with no fallback plugin never verifies, and that bundle files the manifest does not
 * list are not counted.
 */
package com.ixtefen.reactpush.v6.load;

import com.ixtefen.reactpush.Fixture;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.util.ZipHashChecker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The plugin verifier: hashes plugin files on its executor when asked or when files changed. */
@RunWith(RobolectricTestRunner.class)
public class BundleVerifierTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The pool has two fixed threads and an unbounded queue. The second test runs verify itself on
     * one of these threads, which leaves the other thread for the hashing the verifier does on
     * this executor.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(2, 2, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    @Test
    public void verifiesPluginHashesAndNeedsAP0AndAFallbackPlugin() throws Exception {
        Fixture.install();
        File dir = tmp.newFolder();
        byte[] js = "var a = 1;".getBytes();
        File bundle = new File(dir, "home.bundle");
        Files.write(bundle.toPath(), js);
        // The expected hash comes from ZipHashChecker.hash, not md5, because this verifier
        // compares strong_hashing with that function's result.
        Files.write(new File(dir, "home.manifest.json").toPath(),
                ("{\"name\":\"home\",\"strong_hashing\":\"" + ZipHashChecker.hash(js) + "\"}").getBytes());
        Plugin home = new Plugin();
        home.plugin = "home";
        home.fallback = true;
        Manifest manifest = new Manifest();
        manifest.plugins.add(home);
        BundleState state = new BundleState();
        // The verifier gets the folder with a trailing slash and app version 7, which a successful
        // verify stores in the state.
        BundleVerifier verifier = new BundleVerifier(dir.getPath() + "/", 7, null, executor, false);

        // An empty manifest fails even though the files on disk match.
        assertFalse(verifier.verify(new Manifest(), state));
        assertTrue(verifier.verify(manifest, state));
        assertTrue(verifier.isVerified());
        // The recorded file time is what lets a later verify treat an unchanged file as already
        // checked.
        assertEquals(bundle.lastModified(), state.getBundleModifiedTime("home"));
        assertEquals(7, state.getAppVersion());

        // A changed file is hashed again and fails.
        Files.write(bundle.toPath(), "var a = 2;".getBytes());
        // Moving the time 5 s ahead ensures it differs from the recorded time even on a file
        // system that keeps times only to the second, so the change is seen and the file is hashed
        // again.
        bundle.setLastModified(bundle.lastModified() + 5000);
        assertFalse(verifier.verify(manifest, state));
        assertFalse(verifier.isVerified());

        // Without a fallback plugin the files do not verify, even unhashed.
        home.fallback = false;
        // The verified flag is cleared and the recorded time is set to the current one, so the
        // missing fallback plugin is the only thing that can make this verify fail.
        verifier.onVerifiedChanged(false);
        state.setBundleModifiedTime("home", bundle.lastModified());
        assertFalse(verifier.verify(manifest, state));
    }

    @Test
    public void aBundleFileTheManifestDoesNotListLeavesTheCheckToTheListedOnes() throws Exception {
        Fixture.install();
        File dir = tmp.newFolder();
        byte[] js = "var a = 1;".getBytes();
        Files.write(new File(dir, "home.bundle").toPath(), js);
        Files.write(new File(dir, "home.manifest.json").toPath(),
                ("{\"name\":\"home\",\"strong_hashing\":\"" + ZipHashChecker.hash(js) + "\"}").getBytes());
        // A bundle an earlier manifest listed.
        Files.write(new File(dir, "old.bundle").toPath(), "var b = 1;".getBytes());
        Plugin home = new Plugin();
        home.plugin = "home";
        home.fallback = true;
        Manifest manifest = new Manifest();
        manifest.plugins.add(home);
        BundleVerifier verifier = new BundleVerifier(dir.getPath() + "/", 7, null, executor, false);

        Future<Boolean> verified = executor.submit(() -> verifier.verify(manifest, new BundleState()));

        // The timeout turns a verify that never returns into a test failure instead of a hung run.
        assertTrue(verified.get(10, TimeUnit.SECONDS));
    }
}
