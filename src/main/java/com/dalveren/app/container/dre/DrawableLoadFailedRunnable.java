package com.dalveren.app.container.dre;

import com.dalveren.leego.adapter.imageloader.DrawableCallback;

public final class DrawableLoadFailedRunnable implements Runnable {
    public final DrawableCallback callback;

    public DrawableLoadFailedRunnable(DrawableCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null callback makes the failure a no-op; otherwise it is told with a null drawable.
        DrawableCallback callback = this.callback;
        if (callback != null) {
            callback.onDrawableLoaded(null);
        }
    }
}
