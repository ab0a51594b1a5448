/*
 * Tests the v6 bundle updater against BundleCdn, whose files map holds the bytes served at each
 * path under its url. Each test installs the old home bundle in the temporary root and then runs
 * one update from old to new. The updater is expected to try a bsdiff patch first and fall back to
 * the full 7z archive, writing the result under download/. It calls back once, with onComplete or
 * onFailure. A bundle is checked against the md5 of the expected JavaScript, so a wrong full
 * archive fails the update.
 */
package com.ixtefen.reactpush.v6.download;

import androidx.core.util.Pair;

import com.ixtefen.reactpush.BundleCdn;
import com.ixtefen.reactpush.Fixture;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.ZipHashChecker;
import com.ixtefen.reactpush.v2.sync.SyncCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.sigpipe.jbsdiff.Diff;
import okhttp3.OkHttpClient;

import static com.ixtefen.reactpush.v1.unpack.SevenZipUnpackerTest.archive;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BundleUpdaterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * newJs differs from oldJs in both content and length, so a downloaded file equal to newJs
     * cannot be the old file left as it was.
     */
    private final byte[] oldJs = "var a = 1; // home v1".getBytes();
    private final byte[] newJs = "var a = 2; // home v2, longer".getBytes();
    private final List<String> results = new ArrayList<>();
    private BundleDiff diff;

    /**
     * strongHashing is the md5 of the given JavaScript, which the updater checks the new bundle
     * against. manifestHash names the manifest revision, and together with the other side's hash
     * it forms the patch path.
     */
    private ReactBundle bundle(String manifestHash, byte[] js, String url) {
        ReactBundle bundle = new ReactBundle();
        bundle.name = "home";
        bundle.manifestStrongHashing = manifestHash;
        bundle.strongHashing = ZipHashChecker.md5(js);
        bundle.url = url;
        return bundle;
    }

    @Before
    public void setUp() throws Exception {
        Fixture.install();
        // The installed bundle, which is the old side that the patch is applied to; the updated
        // file is read back from download/ instead.
        Files.write(new File(tmp.getRoot(), "home.bundle").toPath(), oldJs);
    }

    private void update(BundleCdn cdn) {
        // The old side has hash m1 and no url, and the new side has hash m2 and the full archive's
        // url. The patch is therefore looked up at zip-patch/m1-m2.7z under the CDN url, which is
        // where the patch test serves it.
        diff = new BundleDiff(new Pair<>(bundle("m1", oldJs, null), bundle("m2", newJs, cdn.url() + "full/home.7z")), null);
        String root = tmp.getRoot().getPath();
        // The tests assert on results right after this call, so update(true, ...) is expected to
        // have called back before it returns.
        new BundleUpdater(new OkHttpClient(), root, root + "/download", root + "/temp",
                Collections.singleton("home"), Collections.singletonList(diff), new SyncCallback() {
                    // Each outcome is recorded as a string, so a test can also check that the
                    // callback ran only once.
                    public void onComplete(boolean updated) { results.add("complete:" + updated); }
                    public void onFailure(Exception e) { results.add("failure"); }
                }).update(true, cdn.url());
    }

    private byte[] downloaded() throws Exception {
        return Files.readAllBytes(new File(tmp.getRoot(), "download/home.bundle").toPath());
    }

    @Test
    public void patchFromTheCdnIsAppliedToTheInstalledBundle() throws Exception {
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // jbsdiff writes a bsdiff patch that turns oldJs into newJs, and the test serves it inside
        // a 7z archive as home.bundle.patch.
        Diff.diff(oldJs, newJs, patch);
        try (BundleCdn cdn = new BundleCdn()) {
            cdn.files.put("/zip-patch/m1-m2.7z", archive(tmp.newFile("p.7z"), "home.bundle.patch", patch.toByteArray()));
            update(cdn);
        }
        assertEquals(Collections.singletonList("complete:true"), results);
        assertArrayEquals(newJs, downloaded());
    }

    @Test
    public void missingPatchFallsBackToTheFullBundle() throws Exception {
        try (BundleCdn cdn = new BundleCdn()) {
            // Only the full archive is served, so the patch request fails and the updater
            // downloads full/home.7z instead.
            cdn.files.put("/full/home.7z", archive(tmp.newFile("f.7z"), "home.bundle", newJs));
            update(cdn);
        }
        assertEquals(Collections.singletonList("complete:true"), results);
        assertArrayEquals(newJs, downloaded());
        // The failed patch download is tracked as -22 for the bundle, the full download as 0.
        List<Integer> codes = new ArrayList<>();
        // Each tracked event's second element is a list whose tenth item is the result code, held
        // as a Double, hence the cast before intValue().
        for (Object[] e : Fixture.events) codes.add(((Double) ((List<?>) e[1]).get(9)).intValue());
        assertEquals(java.util.Arrays.asList(-22, 0), codes);
    }

    @Test
    public void fullBundleNotMatchingItsMd5FailsTheUpdate() throws Exception {
        try (BundleCdn cdn = new BundleCdn()) {
            // This archive holds different JavaScript from newJs, so its md5 does not match the
            // new bundle's strongHashing.
            cdn.files.put("/full/home.7z", archive(tmp.newFile("f.7z"), "home.bundle", "var a = 3;".getBytes()));
            update(cdn);
        }
        assertEquals(Collections.singletonList("failure"), results);
        // A bundle that fails its check is not left in the download folder.
        assertFalse(new File(tmp.getRoot(), "download/home.bundle").exists());
    }

    @Test
    public void failedFullDownloadFailsTheUpdate() throws Exception {
        try (BundleCdn cdn = new BundleCdn()) {
            // Nothing is served, so both the patch and the full download fail, and the updater
            // reports a single failure.
            update(cdn);
        }
        assertEquals(Collections.singletonList("failure"), results);
    }
}
