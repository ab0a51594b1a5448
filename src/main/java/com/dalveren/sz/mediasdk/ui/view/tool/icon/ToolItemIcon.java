/*
 * A plain View whose constructor only hands the context to View.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.view.View;

/** An item's icon in a capture tool panel's tab; the tree calls none of its own members. */
public class ToolItemIcon extends View {
    public ToolItemIcon(Context context) {
        super(context);
    }
}
