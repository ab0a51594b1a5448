package com.dalveren.app.container.dre;

import android.graphics.drawable.Drawable;

import com.dalveren.leego.adapter.imageloader.DrawableCallback;

public final class DrawableClearedRunnable implements Runnable {
    public final DrawableCallback callback;
    public final Drawable drawable;

    public DrawableClearedRunnable(DrawableCallback callback, Drawable drawable) {
        this.callback = callback;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        DrawableCallback callback = this.callback;
        // Without a callback the cleared event is dropped.
        if (callback != null) {
            callback.onDrawableCleared(drawable);
        }
    }
}
