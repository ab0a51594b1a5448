package com.dalveren.sz.mediasdk.util;

import android.content.Context;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;

import java.io.File;

/** Stand-in for the media SDK's folders (the SDK is not in the tree): a job's folder and the compress folder, made when missing. */
public final class FileDirUtils {
    private FileDirUtils() {
    }

    /** The job's folder under the app's files. */
    public static String getJobDir(String jobId) {
        return dir(new File(MediaSDKSupportLibrary.get().mContext.getFilesDir(), "media_sdk/jobs/" + jobId));
    }

    /** The compress folder under the app's cache, or its sub-folder when one is named. */
    public static String getCompressDir(Context context, String subDir) {
        File dir = new File(context.getCacheDir(), "media_sdk/compress");
        return dir(subDir == null ? dir : new File(dir, subDir));
    }

    private static String dir(File dir) {
        dir.mkdirs();
        return dir.getPath();
    }
}
