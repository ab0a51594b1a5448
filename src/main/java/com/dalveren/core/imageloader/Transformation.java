/*
 * RequestBuilder applies it on the main thread, after any override scaling.
 */
package com.dalveren.core.imageloader;

import android.graphics.Bitmap;

/**
 * Changes a loaded bitmap before it is shown (a crop, a mask).
 */
public interface Transformation {
    Bitmap transform(Bitmap source);
}
