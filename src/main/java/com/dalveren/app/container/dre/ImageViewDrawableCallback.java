package com.dalveren.app.container.dre;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.leego.adapter.imageloader.DrawableCallback;

// ImageViewTarget在图片解码完成后不会进行setImageBitmap()，如果外部需要更新，需要回调此函数
public class ImageViewDrawableCallback implements DrawableCallback {
    public final DreImageAdapter owner;
    public final ImageView imageView;
    public final String cacheKey;

    public ImageViewDrawableCallback(DreImageAdapter owner, ImageView imageView, String cacheKey) {
        this.owner = owner;
        this.imageView = imageView;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onLoadedComplete(Object resource) {
        DrawableCallback.DefaultImpls.onLoadedComplete(this, resource);
    }

    @Override
    public void onDrawableLoaded(Drawable drawable) {
        DreImageAdapter owner = this.owner;
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
            // The drawable is cached under the key given at construction, so reusing this callback
            // for another key would store it under the wrong key.
            owner.cache.put(cacheKey, drawable);
        }
        owner.lastDrawable = drawable;
    }

    @Override
    public void onDrawableCleared(Drawable drawable) {
    }
}
