package com.dalveren.multifunctionalcamera.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/** Where the camera view saves what it takes: a new file in the app's cache, named by prefix and time. */
public final class FileUtils {
    private FileUtils() {
    }

    public static File createPhotoFile(Context context, String prefix, Bitmap.CompressFormat format) {
        File dir = new File(context.getCacheDir(), "multifunctionalcamera");
        dir.mkdirs();
        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        return new File(dir, prefix + System.currentTimeMillis() + extension);
    }

    public static File createVideoFile(Context context, String prefix) {
        File dir = new File(context.getCacheDir(), "multifunctionalcamera");
        dir.mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + ".mp4");
    }
}
