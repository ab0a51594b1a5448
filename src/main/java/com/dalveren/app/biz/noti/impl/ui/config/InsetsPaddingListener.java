package com.dalveren.app.biz.noti.impl.ui.config;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the top view and the bottom view by the system bar insets, added to each view's base
 * padding.
 */
public final class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final View topView;
    /**
     * Holds base padding as left, top, right. Base values are used so repeated inset passes do not
     * keep adding to the padding.
     */
    public final int[] topPadding;
    public final View bottomView;
    /**
     * Holds base padding as left, right, bottom. This order differs from topPadding.
     */
    public final int[] bottomPadding;

    public InsetsPaddingListener(View topView, int[] topPadding, View bottomView, int[] bottomPadding) {
        this.topView = topView;
        this.topPadding = topPadding;
        this.bottomView = bottomView;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(647);
        int topLeft = this.topPadding[0];
        final int topTop = this.topPadding[1];
        int topRight = this.topPadding[2];
        // The top view only gets the top and side insets. Its bottom padding is left as it is.
        this.topView.setPadding(topLeft + bars.left, topTop + bars.top, topRight + bars.right, this.topView.getPaddingBottom());
        final int bottomLeft = this.bottomPadding[0];
        final int bottomRight = this.bottomPadding[1];
        int bottomBottom = this.bottomPadding[2];
        View bottomView = this.bottomView;
        // The bottom view only gets the bottom and side insets. Its top padding is left as it is.
        bottomView.setPadding(bottomLeft + bars.left, bottomView.getPaddingTop(), bottomRight + bars.right, bottomBottom + bars.bottom);
        // Returns the insets unconsumed, so child views still receive them.
        return insets;
    }
}
