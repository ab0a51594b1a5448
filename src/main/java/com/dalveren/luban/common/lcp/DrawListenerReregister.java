package com.dalveren.luban.common.lcp;

import android.app.Activity;
import android.view.ViewTreeObserver;

/**
 * Removes and re-adds the draw listener on the decor view's observer.
 */
public final class DrawListenerReregister implements Runnable {
    public final Activity activity;
    public final LcpViewTreeListener listener;

    public DrawListenerReregister(Activity activity, LcpViewTreeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        LcpViewTreeListener listener = this.listener;
        // Outside the try, so a failure here propagates.
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();

        try {
            // Removing first keeps the listener from being registered twice and called twice per
            // draw.
            observer.removeOnDrawListener(listener);
            observer.addOnDrawListener(listener);
        } catch (Throwable ignored) {
            // do nothing
        }
    }
}
