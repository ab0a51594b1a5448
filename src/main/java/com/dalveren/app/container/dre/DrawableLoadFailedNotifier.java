package com.dalveren.app.container.dre;

import com.dalveren.leego.adapter.imageloader.DrawableCallback;

public final class DrawableLoadFailedNotifier implements Runnable {
    public final DrawableCallback callback;

    public DrawableLoadFailedNotifier(DrawableCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null callback makes this a no-op; otherwise it reports failure as a null drawable.
        DrawableCallback callback = this.callback;
        if (callback != null) {
            callback.onDrawableLoaded(null);
        }
    }
}
