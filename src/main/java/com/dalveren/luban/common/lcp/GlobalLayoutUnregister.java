package com.dalveren.luban.common.lcp;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.dalveren.app.biz.stability.asm.fix.androidx.AsmFixHelper;

/**
 * Removes the listener from the decor view's ViewTreeObserver when run.
 */
public final class GlobalLayoutUnregister implements Runnable {
    public final Activity activity;
    public final LcpViewTreeListener listener;

    public GlobalLayoutUnregister(Activity activity, LcpViewTreeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        LcpViewTreeListener listener = this.listener;
        // This lookup sits outside the try, so a failure here reaches whoever runs this.
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();

        try {
            // The helper gets the listener before the observer call, as in GlobalLayoutReregister.
            AsmFixHelper.INSTANCE.handleGlobalLayoutListener(listener);
            observer.removeOnGlobalLayoutListener(listener);
        } catch (Throwable ignored) {
            // do nothing
        }
    }
}
