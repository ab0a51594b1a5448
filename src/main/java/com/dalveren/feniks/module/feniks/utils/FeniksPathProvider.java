/*
 * A stateless singleton for Feniks's file access. The base folder is the app's internal files
 * folder, and the reads turn any failure into null so callers test for null instead of catching.
 * ensureDirectory either keeps an existing folder, optionally emptying it, or creates a missing
 * one.
 */
package com.dalveren.feniks.module.feniks.utils;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Feniks's files: its base folder in the app's files and reads that give null on failure. */
public final class FeniksPathProvider {
    public static final FeniksPathProvider instance = new FeniksPathProvider();

    private FeniksPathProvider() {
    }

    public File getBaseDir(Context context) {
        return context.getFilesDir();
    }

    public byte[] readBytes(File file) {
        try {
            // Any exception, such as a missing file or a lack of permission, gives null; an empty
            // file gives an empty array, not null.
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return null;
        }
    }

    public String readText(File file) {
        byte[] bytes = readBytes(file);
        // Decodes as UTF-8; malformed bytes become replacement characters instead of failing.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * True when {@code dir} is a folder after the call; it is made when missing. With
     * {@code clean} its files are deleted first.
     */
    public boolean ensureDirectory(File dir, boolean clean) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            if (clean) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Only direct entries are removed. A subfolder that is not empty stays,
                        // since File.delete cannot remove it, and the result is still true.
                        file.delete();
                    }
                }
            }
            return true;
        }
        // A path that exists as a plain file gives false and is left untouched; otherwise the
        // result is whether mkdirs created the folder.
        return !dir.exists() && dir.mkdirs();
    }
}
