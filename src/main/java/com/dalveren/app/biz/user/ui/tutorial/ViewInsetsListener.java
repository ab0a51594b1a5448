package com.dalveren.app.biz.user.ui.tutorial;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pushes the view's top padding down by the system top inset, keeping the view's original top
 * padding as the base.
 */
public final class ViewInsetsListener implements OnApplyWindowInsetsListener {
    public final int topInset;

    public ViewInsetsListener(int topInset) {
        this.topInset = topInset;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Adds the inset's top to the view's original top padding
        int insetTop = windowInsets.getInsets(647).top;
        view.setPadding(view.getPaddingLeft(), this.topInset + insetTop, view.getPaddingRight(), view.getPaddingBottom());
        return windowInsets;
    }
}
