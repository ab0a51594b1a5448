package com.dalveren.sz.mediasdk.mediautils.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in for the media SDK's bitmap helpers (the SDK is not in the tree), over Android's bitmap coder. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** A decoded bitmap, null when the file could not be read. */
    public static final class Decoded {
        public final Bitmap bitmap;

        Decoded(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /** Writes the bitmap to the path at full quality; false when it could not. */
    public static boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat format, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** Decodes the file, halving its size until it fits in maxWidth x maxHeight; read whole, as its pictures are small. */
    public static Decoded decodeBitmap(String path, float maxWidth, float maxHeight, Bitmap.Config config,
                                       BitmapFactory.Options options) {
        byte[] data;
        try {
            data = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        } catch (IOException e) {
            return new Decoded(null);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        BitmapFactory.Options decode = options != null ? options : new BitmapFactory.Options();
        decode.inPreferredConfig = config;
        decode.inSampleSize = 1;
        while (bounds.outWidth / decode.inSampleSize > maxWidth || bounds.outHeight / decode.inSampleSize > maxHeight) {
            decode.inSampleSize *= 2;
        }
        return new Decoded(BitmapFactory.decodeByteArray(data, 0, data.length, decode));
    }
}
