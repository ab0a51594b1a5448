package com.dalveren.app.container.dre;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.app.infra.utils.AppTimeUtils;
import com.dalveren.core.imageloader.target.ImageViewTarget;
import com.dalveren.leego.adapter.imageloader.DrawableCallback;

/**
 * Target whose results are posted through AppTimeUtils.postTask to the callback instead of being
 * drawn by the base class.
 */
public class ImageViewDrawableTarget extends ImageViewTarget<Drawable> {
    public final DreImageAdapter owner;
    public final DrawableCallback callback;
    public final boolean ignoreParent;

    public ImageViewDrawableTarget(DreImageAdapter owner, ImageView imageView, DrawableCallback callback,
            boolean ignoreParent) {
        super(imageView);
        this.owner = owner;
        this.callback = callback;
        this.ignoreParent = ignoreParent;
    }

    @Override
    public void setResource(Drawable resource) {
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        AppTimeUtils.postTask(new DrawableLoadFailedRunnable(callback));
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        AppTimeUtils.postTask(new ImageViewClearedRunnable(callback, drawable));
    }

    @Override
    public void onResourceReady(Drawable resource) {
        AppTimeUtils.postTask(new ImageLoadedRunnable(this, callback, resource));
    }

    @Override
    public boolean ignoreParentOperation() {
        // Setting ignoreParent forces parent operations off whatever the base class decides.
        return ignoreParent || super.ignoreParentOperation();
    }
}
