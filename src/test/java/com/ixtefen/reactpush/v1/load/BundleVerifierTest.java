/*
 * Checks the older bundle verifier, which compares the bundle files in a folder against a manifest
 * and records what it checked in a BundleState so that later calls can skip hashing. Both tests
 * build a two-bundle manifest through the pipeline test's bundle helper, which leaves base.bundle
 * and home.bundle under the temporary root. Each verifier gets the root path with a trailing
 * slash, a strict-priority flag and an app version.
 */
package com.ixtefen.reactpush.v1.load;

import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static com.ixtefen.reactpush.v1.load.BundleLoadPipelineTest.bundle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BundleVerifierTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * basePriority is the only input the tests vary: a priority of 0 passes, while -1 fails once
     * the strict flag is on; home is always at priority 1.
     */
    private Manifest manifest(int basePriority) throws Exception {
        Manifest manifest = new Manifest();
        manifest.bundles.add(bundle(tmp.getRoot(), "base", basePriority));
        manifest.bundles.add(bundle(tmp.getRoot(), "home", 1));
        return manifest;
    }

    @Test
    public void filesMatchingTheManifestPassAndAreNotRehashedUntilChanged() throws Exception {
        Manifest manifest = manifest(0);
        BundleState state = new BundleState();
        String dir = tmp.getRoot().getPath() + "/";
        assertTrue(new BundleVerifier(dir, false, 1).verify(manifest, state));

        // Same app version and file times: no rehash, so changed content still passes.
        File home = new File(tmp.getRoot(), "home.bundle");
        long time = home.lastModified();
        Files.write(home.toPath(), "changed".getBytes());
        home.setLastModified(time);
        assertTrue(new BundleVerifier(dir, false, 1).verify(manifest, state));
        // A new app version forces the rehash, which now fails.
        BundleVerifier verifier = new BundleVerifier(dir, false, 2);
        assertFalse(verifier.verify(manifest, state));
        // A failed verify also leaves isVerified false, so code that reads only the flag still
        // sees the failure.
        assertFalse(verifier.isVerified());
    }

    @Test
    public void missingFileEmptyManifestAndStrictPriorityFail() throws Exception {
        Manifest manifest = manifest(-1);
        String dir = tmp.getRoot().getPath() + "/";
        // Every call gets a fresh BundleState, so none of them can pass on times that an earlier
        // call recorded.
        assertFalse(new BundleVerifier(dir, false, 1).verify(new Manifest(), new BundleState()));
        assertFalse(new BundleVerifier(dir, true, 1).verify(manifest, new BundleState()));
        new File(tmp.getRoot(), "base.bundle").delete();
        assertFalse(new BundleVerifier(dir, false, 1).verify(manifest, new BundleState()));
    }
}
