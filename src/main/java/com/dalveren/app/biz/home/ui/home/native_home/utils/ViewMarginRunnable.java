/*
 * Keeps the child and its parent so they can be laid out later, when the posted runnable runs.
 */
package com.dalveren.app.biz.home.ui.home.native_home.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Posted on a view's parent by {@link ViewMarginHelper}: lays the view out again in its parent, so
 * the margins set on its layout params take effect.
 */
public final class ViewMarginRunnable implements Runnable {
    public final ViewGroup parent;
    public final View target;

    public ViewMarginRunnable(ViewGroup parent, View target) {
        this.parent = parent;
        this.target = target;
    }

    @Override
    public void run() {
        // The child is marked first, then the parent, so both are measured again in the next pass.
        target.requestLayout();
        parent.requestLayout();
    }
}
