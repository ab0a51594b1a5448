/*
 * A frame layout whose cache2 field starts null and is set by the component's injectSearchView, so
 * it is usable only after injection.
 */
package com.dalveren.app.commonbiz.baseui.ui.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.app.infra.utils.Cache2;

/**
 * The search box of the action bar; its cache is injected by the screen's component.
 */
public class SearchView extends FrameLayout {
    public Cache2 cache2;

    public SearchView(Context context) {
        super(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
