/*
 * A plain FrameLayout subclass that adds nothing beyond a single constructor taking a Context.
 */
package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A cell of the home screen's bottom tab bar (the UI kit's tab cell).
 */
public class TabCellView extends FrameLayout {
    public TabCellView(Context context) {
        super(context);
    }
}
