package com.dalveren.luban.common.lcp;

import android.app.Activity;
import android.view.ViewTreeObserver;

/**
 * Removes the draw listener from the decor view's ViewTreeObserver when run.
 */
public final class DrawListenerUnregister implements Runnable {
    public final Activity activity;
    public final LcpViewTreeListener listener;

    public DrawListenerUnregister(Activity activity, LcpViewTreeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        LcpViewTreeListener listener = this.listener;
        // Outside the try, so a failure here propagates.
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();

        try {
            // Any exception from removal is swallowed.
            observer.removeOnDrawListener(listener);
        } catch (Throwable ignored) {
            // do nothing
        }
    }
}
