/*
 * Runnable submitted once per plugin. It hashes the bundle file, compares the hash with the local
 * plugin manifest's strong hash, and reports through two shared objects: the AtomicBoolean that
 * any failing task sets to false, and the latch the caller waits on until every task has run.
 */
package com.ixtefen.reactpush.v6.load;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Plugin;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.ZipHashChecker;
import com.ixtefen.reactpush.v5.download.LocalFileSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hashes one plugin's bundle file on the verifier's executor and compares it with the strong hash
 * of the plugin's manifest in the bundle folder; a match records the file's time in the state, a
 * mismatch, a missing manifest or a read error fails the whole verification. Always counts the
 * latch down.
 */
final class PluginVerifyTask implements Runnable {
    private final String pluginId;
    private final File file;
    private final Plugin plugin;
    private final LocalFileSource fileSource;
    private final BundleState state;
    private final CountDownLatch latch;
    /**
     * Shared by all tasks of one verification; tasks only ever set it to false, so one task's
     * failure cannot be undone by another task.
     */
    private final AtomicBoolean verifyResult;

    PluginVerifyTask(String pluginId, File file, Plugin plugin, LocalFileSource fileSource, BundleState state,
                     CountDownLatch latch, AtomicBoolean verifyResult) {
        this.pluginId = pluginId;
        this.file = file;
        this.plugin = plugin;
        this.fileSource = fileSource;
        this.state = state;
        this.latch = latch;
        this.verifyResult = verifyResult;
    }

    @Override
    public void run() {
        try {
            ReactBundle bundle = fileSource.readPluginManifest(pluginId);
            // The whole file is read into memory; a missing or unreadable file throws and lands in
            // the catch.
            String hash = ZipHashChecker.hash(Files.readAllBytes(file.toPath()));
            // The match is exact, unlike ZipHashChecker.verify, which compares only the first 32
            // characters of the strong hash.
            if (bundle != null && hash.equals(bundle.getStrongHashing())) {
                // state is shared by the tasks of one verification, which may run on different
                // threads, so each write locks on it.
                synchronized (state) {
                    state.setBundleModifiedTime(pluginId, file.lastModified());
                }
            } else {
                ReactPush.AppLogger.info("VerifierV6 hash mismatch of plugin " + plugin.getPlugin());
                verifyResult.set(false);
            }
        } catch (Exception e) {
            ReactPush.AppLogger.error(e);
            verifyResult.set(false);
        } finally {
            // Counting down in finally releases the waiting caller even when reading or hashing
            // throws.
            latch.countDown();
        }
    }
}
