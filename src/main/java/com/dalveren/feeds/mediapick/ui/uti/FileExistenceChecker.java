package com.dalveren.feeds.mediapick.ui.uti;

import android.text.TextUtils;

import java.io.File;

/** Whether a local file to upload is there. */
public final class FileExistenceChecker {
    private FileExistenceChecker() {
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }
}
