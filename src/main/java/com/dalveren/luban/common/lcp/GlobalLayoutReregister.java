package com.dalveren.luban.common.lcp;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.dalveren.app.biz.stability.asm.fix.androidx.AsmFixHelper;

/**
 * Removes and re-adds the global layout listener on the decor view's observer.
 */
public final class GlobalLayoutReregister implements Runnable {
    public final Activity activity;
    public final LcpViewTreeListener listener;

    public GlobalLayoutReregister(Activity activity, LcpViewTreeListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        LcpViewTreeListener listener = this.listener;
        // Outside the try, so a failure here propagates.
        ViewTreeObserver observer = activity.getWindow().getDecorView().getViewTreeObserver();

        try {
            AsmFixHelper fixHelper = AsmFixHelper.INSTANCE;
            // The helper gets the listener before each observer call, both the remove and the add.
            fixHelper.handleGlobalLayoutListener(listener);
            // Removing first keeps the listener from being registered twice and called twice per
            // layout.
            observer.removeOnGlobalLayoutListener(listener);
            fixHelper.handleGlobalLayoutListener(listener);
            observer.addOnGlobalLayoutListener(listener);
        } catch (Throwable ignored) {
            // do nothing
        }
    }
}
