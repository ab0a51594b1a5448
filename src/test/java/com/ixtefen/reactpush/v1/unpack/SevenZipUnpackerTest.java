/*
 * Tests the 7z unpacker, which installs a prepackaged bundle archive into the bundle folder and
 * records the outcome in a BundleStore backed by SharedPreferences. A successful unpack is
 * expected to clear the folder's older files, write the bundles and a js.lock file, and move the
 * bundle's manifest JSON into the store instead of leaving it on disk. It should also mark the
 * local sync as succeeded. A failed unpack is expected to mark the local sync as an error and
 * leave the store holding an empty manifest. The updater and sync tests reuse the archive helper.
 */
package com.ixtefen.reactpush.v1.unpack;

import android.content.Context;

import com.ixtefen.reactpush.Fixture;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.BundleStore;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SevenZipUnpackerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A 7z archive holding the given (name, content) pairs; content is a String or byte[]. */
    public static byte[] archive(File file, Object... entries) throws Exception {
        try (SevenZOutputFile out = new SevenZOutputFile(file)) {
            // Arguments alternate name and content, so an odd count fails with
            // ArrayIndexOutOfBoundsException at entries[i + 1]. Content that is neither a String
            // nor a byte[] fails the cast, and String content is encoded with the platform default
            // charset.
            for (int i = 0; i < entries.length; i += 2) {
                SevenZArchiveEntry entry = new SevenZArchiveEntry();
                entry.setName((String) entries[i]);
                out.putArchiveEntry(entry);
                Object content = entries[i + 1];
                out.write(content instanceof byte[] ? (byte[]) content : ((String) content).getBytes());
                out.closeArchiveEntry();
            }
        }
        // The bytes are read only after try-with-resources has closed the output, because
        // SevenZOutputFile writes the archive's headers when it finishes; read any earlier, the
        // file would not be a complete 7z archive.
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void prepackagedArchiveReplacesBundlesAndStoresManifest() throws Exception {
        Fixture.install();
        File dir = tmp.newFolder("rn");
        // A leftover bundle from before the unpack, which shows that unpacking replaces the
        // folder's contents instead of adding to them.
        Files.write(new File(dir, "old.bundle").toPath(), "old".getBytes());
        // The strong_hashing value h1 is a marker: the stored manifest's first bundle must carry
        // it, which shows that the JSON entry was parsed into the store.
        byte[] zip = archive(tmp.newFile("prepackage.7z"), "base.bundle", "// base",
                "home.bundle", "// home", "home.manifest.json", "{\"strong_hashing\":\"h1\"}");
        BundleStore store = new BundleStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("rn_test", Context.MODE_PRIVATE));

        // The folder is passed with a trailing slash, as in the other loaders' tests, and unpack
        // starts from an empty manifest.
        boolean ok = new SevenZipUnpacker(dir.getPath() + "/", store, "v1")
                .unpack(RuntimeEnvironment.getApplication(), new ByteArrayInputStream(zip), new Manifest());

        assertTrue(ok);
        assertFalse(new File(dir, "old.bundle").exists());
        assertTrue(new File(dir, "base.bundle").exists() && new File(dir, "js.lock").exists());
        assertFalse(new File(dir, "home.manifest.json").exists());
        assertEquals("h1", store.getManifest().getBundles().get(0).getStrongHashing());
        assertEquals(BundleState.SYNC_LOCAL_SUCCESS, store.getState().syncLocal);
    }

    @Test
    public void brokenArchiveLeavesAnErrorStateAndNoManifest() throws Exception {
        Fixture.install();
        BundleStore store = new BundleStore(RuntimeEnvironment.getApplication()
                .getSharedPreferences("rn_test2", Context.MODE_PRIVATE));
        Manifest manifest = new Manifest();
        manifest.version = "1.0";
        // A non-empty manifest is saved first, so the final assertion shows that the failed unpack
        // clears it rather than merely writing nothing.
        store.saveManifest(manifest);

        // The stream is plain text, not a 7z archive, so the unpack fails.
        boolean ok = new SevenZipUnpacker(tmp.getRoot().getPath() + "/", store, "v1")
                .unpack(RuntimeEnvironment.getApplication(), new ByteArrayInputStream("not 7z".getBytes()), new Manifest());

        assertFalse(ok);
        assertEquals(BundleState.SYNC_LOCAL_ERROR, store.getState().syncLocal);
        assertTrue(store.getManifest().isEmpty());
    }
}
