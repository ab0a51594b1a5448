package com.dalveren.chat.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.chat.sdk.ui.util.ImageTransformation;

import org.jetbrains.annotations.NotNull;

/**
 * Image loading abstraction; load returns a handle that cancel takes to stop the request.
 */
public interface ImageLoader2 {
    ImageLoadHandle load(@NotNull Context context, @NotNull ImageRequest request);

    void cancel(@NotNull Context context, @NotNull ImageLoadHandle request);

    /**
     * Describes one image load. Each constructor sets one of target view, URI source or file
     * source and leaves the other two null.
     */
    final class ImageRequest {
        public ImageView targetView;

        public UriImageSource sourceUri;
        public FileImageSource sourceFile;
        public ImagePlaceholder placeholder;
        public Drawable errorDrawable;
        public ImageTransformation transformation;
        /**
         * -1 means no size was given for width or height.
         */
        public int width = -1;
        public int height = -1;
        public Object tag;
        /**
         * Boxed, so null means no caching preference was given.
         */
        public Boolean cacheEnabled;

        public ImageRequest(@NotNull ImageView targetView) {
            this.targetView = targetView;
        }

        public ImageRequest(@NotNull UriImageSource sourceUri) {
            this.sourceUri = sourceUri;
        }

        public ImageRequest(@NotNull FileImageSource sourceFile) {
            this.sourceFile = sourceFile;
        }
    }
}
