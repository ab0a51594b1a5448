/*
 * Loads the full image through the app's image loader, then shrinks it with one createScaledBitmap
 * call by the smaller of the width and height ratios, never enlarging it.
 */
package com.dalveren.app.commonbiz.baseui.manager;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dalveren.app.commonbiz.baseui.util.BaseUiUtils;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import java.io.IOException;

/**
 * Loads images through the app's image loader, scaled down to fit a bound.
 */
public final class ImageLoaderManager2 {
    private static final ImageLoaderManager2 INSTANCE = new ImageLoaderManager2();

    public static ImageLoaderManager2 getInstance() {
        return INSTANCE;
    }

    /** The image, scaled keeping its aspect so that it fits maxWidth by maxHeight. */
    public Bitmap loadScaledBitmap(Uri uri, int maxWidth, int maxHeight) throws IOException {
        Bitmap bitmap = BaseUiUtils.getImageLoader().with(AppContextHolder.getInstance().getContext())
                .asBitmap().load(uri).get();
        // E.g. 2000x1000 into 500x500: ratios 0.25 and 0.5, scale 0.25, result 500x250; an image
        // already inside the bound gets scale 1 and is returned as loaded.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        // Math.max keeps each side at least one pixel for very thin images.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
