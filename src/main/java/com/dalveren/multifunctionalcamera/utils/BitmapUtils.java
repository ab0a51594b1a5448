/*
 * Holds static bitmap helpers. decodeSampled reads encoded picture bytes in two passes, first the
 * bounds and then the pixels at a power-of-two sample size, and then rotates the result.
 * centerCrop cuts the central region at the target aspect and scales it to the exact size.
 */
package com.dalveren.multifunctionalcamera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/** Decoding a taken picture no larger than needed, turned by the given degrees, and cropping it to a size. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The picture decoded at the largest power-of-two reduction that still covers the size; null if it does not decode. */
    public static Bitmap decodeSampled(byte[] data, int width, int height, BitmapFactory.Options options, int rotation) {
        // The caller's options object is changed: it comes back with inJustDecodeBounds false and
        // inSampleSize set.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        // E.g. 4000x3000 for a 1000x750 target: halving passes at 2 and at 4, but 8 would give 500
        // wide, so sample is 4 and the decode is 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // A zero or negative rotation returns the decoded bitmap unturned.
        if (bitmap == null || rotation <= 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the same object, and recycling it then would destroy the result.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** The middle of the picture at the size's aspect, scaled to the size. */
    public static Bitmap centerCrop(int width, int height, Bitmap source) {
        // The larger ratio makes the crop fill both sides. E.g. 4000x3000 to 100x100 gives scale
        // 1/30 and a 3000x3000 crop starting at x 1000.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        int cropWidth = Math.min(source.getWidth(), Math.round(width / scale));
        int cropHeight = Math.min(source.getHeight(), Math.round(height / scale));
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - cropWidth) / 2, (source.getHeight() - cropHeight) / 2,
                cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}
