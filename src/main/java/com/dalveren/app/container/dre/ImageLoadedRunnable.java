package com.dalveren.app.container.dre;

import android.graphics.drawable.Drawable;

import com.dalveren.leego.adapter.imageloader.DrawableCallback;
import com.dalveren.leego.adapter.tracker.LCPPerfTrackerUtils;

public final class ImageLoadedRunnable implements Runnable {
    public final ImageViewDrawableTarget target;
    public final DrawableCallback callback;
    public final Drawable drawable;

    public ImageLoadedRunnable(ImageViewDrawableTarget target, DrawableCallback callback, Drawable drawable) {
        this.target = target;
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // With no callback the drawable is neither applied nor tracked, so the loaded-image metric
        // only counts observed loads.
        DrawableCallback callback = this.callback;
        if (callback != null) {
            LCPPerfTrackerUtils.INSTANCE.trackImageLoaded();
            // The drawable is applied to the owning adapter before the callback hears of it.
            DreImageAdapter.applyLoadedDrawable(target.owner, drawable);
            callback.onDrawableLoaded(drawable);
        }
    }
}
