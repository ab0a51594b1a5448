package com.dalveren.markdownviewv2.base.plugins;

import android.graphics.Bitmap;

import com.dalveren.core.imageloader.RequestBuilder;
import com.dalveren.core.imageloader.RequestManager;
import com.dalveren.core.imageloader.target.Target;

/**
 * Loads markdown images as bitmaps through the shared request manager.
 */
public final class RequestManagerImageAdapter implements ImagePlugin.ImageLoader2 {
    public final RequestManager requestManager;

    public RequestManagerImageAdapter(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public RequestBuilder<Bitmap> load2(io.noties.markwon.image.AsyncDrawable data) {
        return this.requestManager.asBitmap().load(data.getDestination());
    }

    @Override
    public void release(Target<?> d) {
        // Clears the target's request, which also stops any load still running for it.
        this.requestManager.clear(d);
    }
}
