package com.dalveren.app.biz.home.ui.home.native_home;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.app.biz.home.ui.home.native_home.cache.ImageViewAliveChecker;
import com.dalveren.leego.adapter.imageloader.DrawableCallback;
import com.dalveren.vn.R;

/**
 * Passes the drawable to the clear callback stored in the image view's tag. Nothing happens if the
 * view is no longer alive, the tag holds no callback, or the drawable is null.
 */
public final class DrawableClearRunnable implements Runnable {
    public final ImageView imageView;
    public final Drawable drawable;

    public DrawableClearRunnable(ImageView imageView, Drawable drawable) {
        this.imageView = imageView;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        ImageView imageView = this.imageView;
        if (ImageViewAliveChecker.isAlive(imageView)) {
            Object tag = imageView.getTag(R.id.dre_item_card_load_call_back);
            DrawableCallback drawableCallback = (DrawableCallback)(tag instanceof DrawableCallback ? tag : null);
            if (drawableCallback != null) {
                Drawable drawable = this.drawable;
                if (drawable != null) {
                    drawableCallback.onDrawableCleared(drawable);
                    return;
                }
            }
        }
    }
}
