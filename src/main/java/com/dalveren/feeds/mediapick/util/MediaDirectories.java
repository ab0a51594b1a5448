/*
 * Resolves the folder for this module's working files, preferring app-specific external storage,
 * falling back to internal storage, and creating it on first use.
 */
package com.dalveren.feeds.mediapick.util;

import android.content.Context;

import java.io.File;

/**
 * The rating feature's working folder "mediapick" (saved images, video covers): in the app's
 * external files, else its internal files; the module's clear() deletes both.
 */
public final class MediaDirectories {
    public static final String DIR_NAME = "mediapick";

    private MediaDirectories() {
    }

    public static File getMediaDirectory(Context context) {
        File dir = context.getExternalFilesDir(DIR_NAME);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files folder is used.
        if (dir == null) {
            dir = new File(context.getFilesDir(), DIR_NAME);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
