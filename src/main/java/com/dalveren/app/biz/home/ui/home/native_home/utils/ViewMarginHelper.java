package com.dalveren.app.biz.home.ui.home.native_home.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.dalveren.app.infra.utils.ext.DimenExt;

import org.jetbrains.annotations.Nullable;

public final class ViewMarginHelper {

    /**
     * The left margin of 10dp is set only for non-FOD views. The parent is posted a re-layout in
     * both cases, so layout-param changes made elsewhere are picked up too.
     */
    public final void applyLeftMargin(@Nullable View target, boolean isFodView) {
        if (target == null) {
            return;
        }

        if (!isFodView) {
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams =
                    null;
            // Views with plain LayoutParams are left unchanged here, but they still get the posted
            // runnable.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            }

            if (marginLayoutParams != null) {
                marginLayoutParams.leftMargin = DimenExt.INSTANCE.dpToPx(10);
            }
        }

        ViewParent parent = target.getParent();

        if (parent != null) {
            ViewGroup viewGroup = null;
            if (parent instanceof ViewGroup) {
                viewGroup = (ViewGroup) parent;
            }

            if (viewGroup != null) {
                viewGroup.post(new ViewMarginRunnable(viewGroup, target));
            }
        }

    }
}
