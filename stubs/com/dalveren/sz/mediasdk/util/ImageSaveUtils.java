package com.dalveren.sz.mediasdk.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;

/** Stand-in for the media SDK's image saver (the SDK is not in the tree): the bitmap as a JPEG at the path. */
public final class ImageSaveUtils {
    private ImageSaveUtils() {
    }

    /** False when there is no bitmap or it could not be written. */
    public static boolean saveBitmapToFile(Context context, Bitmap bitmap, String path, String jobId) {
        return bitmap != null && BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, path);
    }
}
