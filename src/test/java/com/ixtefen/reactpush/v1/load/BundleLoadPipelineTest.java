/*
 * Drives BundleLoadPipeline.renderOrFail against two real bundle files, base and home, written to
 * a temporary folder with their hashes listed in a manifest. Without verification the request
 * fails with code -10. Once BundleVerifier accepts the manifest, the request waits until the
 * loader's React context is initialized and then succeeds with code 0. A bundle missing from both
 * disk and the manifest fails with -20. Outcomes are read from the Fixture spec and from the END
 * codes Fixture records.
 */
package com.ixtefen.reactpush.v1.load;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.ixtefen.reactpush.Fixture;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.ZipHashChecker;
import com.ixtefen.reactpush.v3.data.LoadOptions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BundleLoadPipelineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String dir;
    private Manifest manifest;
    private BundleVerifier verifier;
    private ReactPushBundleLoader loader;
    private BundleLoadPipeline pipeline;
    private final Fixture.Spec spec = new Fixture.Spec();

    /** Writes name.bundle and returns its manifest entry. */
    static ReactBundle bundle(File dir, String name, int priority) throws Exception {
        // The content is a script comment that includes the name, so each bundle has distinct
        // bytes and its own hash.
        byte[] content = ("// " + name).getBytes(StandardCharsets.UTF_8);
        Files.write(new File(dir, name + ".bundle").toPath(), content);
        ReactBundle bundle = new ReactBundle();
        bundle.name = name;
        bundle.priority = priority;
        // The hash of exactly the bytes written, so verification matches as long as the file is
        // unchanged.
        bundle.strongHashing = ZipHashChecker.hash(content);
        return bundle;
    }

    @Before
    public void setUp() throws Exception {
        Fixture.install();
        // The trailing slash matters because file paths are formed by appending names, as the
        // base.bundle path check shows.
        dir = tmp.getRoot().getPath() + "/";
        manifest = new Manifest();
        manifest.bundles.addAll(Arrays.asList(bundle(tmp.getRoot(), "base", 0), bundle(tmp.getRoot(), "home", 1)));
        verifier = new BundleVerifier(dir, false, 1);
        loader = new ReactPushBundleLoader(dir);
        BundleStore store = new BundleStore(RuntimeEnvironment.getApplication().getSharedPreferences("pipeline", 0));
        pipeline = new BundleLoadPipeline(store, verifier, loader, null, RuntimeEnvironment.getApplication(),
                dir, new LoadOptions(1, java.util.Collections.emptyMap(), 0), null, null);
    }

    @Test
    public void unverifiedSessionFailsWithMinus10() {
        // No verify call has run, so the session is unverified.
        pipeline.renderOrFail(spec, Collections.singletonList("home"));
        // Idling the main looper runs any work the pipeline posted there before the outcome is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("failure:session not verified"), spec.results);
        assertEquals(Collections.singletonList(-10), Fixture.loadEndCodes());
    }

    @Test
    public void bundlesRenderOnceTheContextIsUp() {
        assertTrue(verifier.verify(manifest, new BundleState()));
        loader.setManifest(manifest);
        pipeline.renderOrFail(spec, Collections.singletonList("home"));
        shadowOf(Looper.getMainLooper()).idle();
        // Verified, but the React context is not up, so no outcome has been reported yet.
        assertTrue(spec.results.isEmpty());

        // Initializing the context, with null as the argument, completes the pending load at once,
        // with no further looper idle.
        loader.onReactContextInitialized(null);
        assertEquals(Collections.singletonList("success"), spec.results);
        assertEquals(Collections.singletonList(0), Fixture.loadEndCodes());
        // The loader's bundle path is base.bundle although home was requested.
        assertEquals(dir + "base.bundle", loader.getBundlePath());
    }

    @Test
    public void bundleMissingOnDiskFailsWithMinus20() {
        assertTrue(verifier.verify(manifest, new BundleState()));
        // cart is neither on disk nor in the manifest.
        pipeline.renderOrFail(spec, Collections.singletonList("cart"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("failure:Invalid bundle files"), spec.results);
        assertEquals(Collections.singletonList(-20), Fixture.loadEndCodes());
    }
}
