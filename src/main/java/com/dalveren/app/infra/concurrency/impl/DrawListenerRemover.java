package com.dalveren.app.infra.concurrency.impl;

import android.app.Activity;
import android.view.ViewTreeObserver;

import java.util.HashMap;

/**
 * Removes a draw listener from the activity's decor view and drops its map entry.
 */
public final class DrawListenerRemover implements Runnable {
    public final Activity activity;
    public final FirstDrawListener listener;

    public DrawListenerRemover(Activity activity, FirstDrawListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Run as a posted task rather than inside the draw callback, as removing an OnDrawListener
        // during dispatch is not allowed.
        ViewTreeObserver observer = this.activity.getWindow().getDecorView().getViewTreeObserver();
        observer.removeOnDrawListener(this.listener);

        HashMap localMap = RuntimeFlags.drawListeners;
        // The map entry is removed only if it is still this listener, so a newer listener for the
        // same activity is kept.
        if (localMap.get(this.activity) == this.listener)
            localMap.remove(this.activity);
    }
}
