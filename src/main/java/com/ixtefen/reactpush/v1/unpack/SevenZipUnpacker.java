package com.ixtefen.reactpush.v1.unpack;

import android.content.Context;
import android.os.Build;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleState;
import com.ixtefen.reactpush.data.Manifest;
import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.util.FileUtil;
import com.ixtefen.reactpush.util.LoadedScriptRegistry;
import com.ixtefen.reactpush.util.TaskExecutor;
import com.ixtefen.reactpush.v0.PathUtils;
import com.ixtefen.reactpush.v0.Unpacker;
import com.ixtefen.reactpush.v4.load.BundleFileFilter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

/**
 * Unpacks a bundle archive into bundleDir, records progress in the store's state and recreates the
 * lock files once files are in place.
 */
public class SevenZipUnpacker extends Unpacker {

    protected SevenZipUnpacker() {
        super(null, null, null);
    }

    public SevenZipUnpacker(String bundleDir, BundleStore store, String versionTag) {
        super(bundleDir, store, versionTag);
    }

    @Override
    public boolean unpack(Context context, InputStream inputStream, Manifest manifest) {
        final String targetPath = bundleDir;
        final BundleStore store = this.store;
        final BundleState state = store.getState();
        // Marks local sync as started and saves it before any file is touched, so an interrupted
        // unpack leaves a started state on disk.
        store.beginUpdate();
        state.setSyncLocalStarted();
        store.saveState(state);

        boolean success = false;
        try {
            // Lock paths are plain concatenation, so bundleDir must already end with a separator.
            File jsLock = new File(targetPath.concat("js.lock"));
            File assetsLock = new File(targetPath.concat("assets.lock"));
            // remove the lock files and bundle files before unpacking
            jsLock.delete();
            assetsLock.delete();
            // Only entries accepted by BundleFileFilter are removed; other files in bundleDir
            // stay. listFiles gives null when the path is not a readable directory.
            File[] contents = new File(targetPath).listFiles(BundleFileFilter.INSTANCE);
            if (contents != null) {
                for (File content : contents) {
                    content.delete();
                }
            }

            long startTime = System.currentTimeMillis();

            // The method returns this value, while the state below is set to success whenever no
            // exception is thrown, whatever this returns.
            success = unpackStream(context, inputStream);

            long endTime = System.currentTimeMillis();
            final long cost = (endTime - startTime);
            ReactPush.AppLogger.info("7z\t" + cost + "\t" + Build.MODEL + "\t" + Build.MANUFACTURER);

            // Plugin manifests come out of the archive, so they can only be merged after the
            // stream is unpacked.
            loadPluginManifests(manifest);

            // A failure here is only logged; the sync still counts as successful and the manifest
            // is still saved.
            try {
                cleanupOldBundles();
                // recreate the lock files
                jsLock.createNewFile();
                assetsLock.createNewFile();
            } catch (IOException ioe) {
                ReactPush.AppLogger.error(ioe);
            }
            state.setSyncLocalSuccess();
            store.saveManifest(manifest);
        } catch (IOException | InterruptedException e) {
            ReactPush.AppLogger.error(e);
            state.setSyncLocalError();
        }
        // Reached on both paths, so the final state is always persisted.
        store.saveState(state);
        return success;
    }

    @Override
    public void cleanupOldBundles() {
        String hdpi = bundleDir + "drawable-hdpi";
        String versionDrawableDir = bundleDir + "drawable-" + versionTag;
        // The version directory is renamed first, so its path is free at once and the slow
        // recursive delete runs in the background under the other name.
        String toBeDeleted = PathUtils.appendTimestamp(new StringBuilder().append(bundleDir).append("drawable-to-delete-"));

        File hdpiDir = new File(hdpi);
        File versionDir = new File(versionDrawableDir);
        File deleteDir = new File(toBeDeleted);

        if (versionDir.exists()) {
            versionDir.renameTo(deleteDir);
            TaskExecutor.execute(() -> {
                FileUtil.deleteRecursively(deleteDir);
            });
        }

        if (hdpiDir.exists()) {
            TaskExecutor.execute(() -> {
                FileUtil.deleteRecursively(hdpiDir);
            });
        }
    }

    /**
     * Loads all plugin manifest json files under the bundleDir into the manifest
     * and deletes each file once it has been applied.
     */
    public final void loadPluginManifests(Manifest manifest) {
        File jsDir = new File(bundleDir);
        if (!jsDir.canRead()) {
            ReactPush.AppLogger.info("try add permission for " + bundleDir);
            FileUtil.addPermission(jsDir);
        }

        if (jsDir.exists()) {
            File[] files = jsDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().endsWith(".manifest.json")) {
                        try {
                            ReactPush.AppLogger.debug("Found unpacked manifest json: " + file.getName());
                            // 标注文件如果有两个以上落点分割，则仅选取第一个点之前的部分作为plugin name
                            String fileName = file.getName();
                            String plugin = fileName;
                            Set<String> loadedScripts = LoadedScriptRegistry.loadedScripts;
                            if (fileName != null && !fileName.isEmpty()) {
                                // Strips everything from the first dot that is not the leading
                                // character, e.g. "home.manifest.json" gives "home",
                                // ".x.manifest.json" gives ".x".
                                plugin = fileName.replaceAll("(?<!^)[.]".concat(".*"), "");
                            }
                            String content = FileUtil.readText(file);
                            manifest.updatePluginManifest(plugin, content);
                            ReactPush.AppLogger.debug("Set plugin manifest successfully for " + plugin);
                            if (file.exists()) {
                                // Deleted once applied so a later run does not apply it again; if
                                // reading or updating throws, the file stays.
                                file.delete();
                            }
                        } catch (Exception e) {
                            ReactPush.AppLogger.error(e);
                        }
                    }
                }
            }
        }
    }
}
