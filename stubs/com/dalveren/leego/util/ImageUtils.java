package com.dalveren.leego.util;

import android.widget.ImageView;

/**
 * Stand-in for the leego (Tangram-style) engine's image helper (the engine is not in the tree): a
 * cell's image is loaded by the image setter that the host gives the engine; none, none loaded.
 */
public final class ImageUtils {
    /** Loads an image URL into a view. */
    public interface ImageSetter {
        void doLoadImageUrl(ImageView view, String url);
    }

    public static volatile ImageSetter imageSetter;

    private ImageUtils() {
    }

    public static void doLoadImageUrl(ImageView view, String url) {
        ImageSetter setter = imageSetter;
        if (setter != null && url != null && !url.isEmpty()) {
            setter.doLoadImageUrl(view, url);
        }
    }
}
