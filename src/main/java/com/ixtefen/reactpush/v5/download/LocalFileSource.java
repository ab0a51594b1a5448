/*
 * Finds a plugin's manifest file by name in one folder and parses it with the library's shared
 * Gson.
 */
package com.ixtefen.reactpush.v5.download;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.util.FileUtil;

import java.io.File;

/**
 * Reads the plugin manifests ("<plugin>.manifest.json") kept in a bundle folder.
 */
public class LocalFileSource {
    public final String dir;

    public LocalFileSource(String dir) {
        this.dir = dir;
    }

    /** The plugin's bundle entry; null when its manifest is missing or unreadable. */
    public ReactBundle readPluginManifest(String plugin) {
        File file = new File(dir, plugin + ".manifest.json");
        // A missing file, or a directory with that name, returns null without logging.
        if (!file.isFile()) return null;
        try {
            ReactBundle bundle = ReactPush.GsonHolder.fromJson(FileUtil.readText(file), ReactBundle.class);
            // A manifest without a name field gets the plugin name, so callers can rely on name
            // being set.
            if (bundle != null && bundle.name == null) bundle.name = plugin;
            return bundle;
        } catch (Exception e) {
            // Read and parse errors are logged and turned into null, the same result as a missing
            // file.
            ReactPush.AppLogger.error(e);
            return null;
        }
    }
}
