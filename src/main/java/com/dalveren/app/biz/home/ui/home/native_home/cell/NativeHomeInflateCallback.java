package com.dalveren.app.biz.home.ui.home.native_home.cell;

import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.a;

/**
 * Forwards the async inflate result to the view manager; the argument order differs from the
 * callback's (resId comes after view).
 */
public final class NativeHomeInflateCallback implements a.e {
    public final NativeHomeViewManager viewManager;

    public NativeHomeInflateCallback(NativeHomeViewManager viewManager) {
        this.viewManager = viewManager;
    }

    @Override
    public final void a(int resId, View view, ViewGroup parent) {
        NativeHomeViewManager.onViewInflated(this.viewManager, view, resId, parent);
    }
}
