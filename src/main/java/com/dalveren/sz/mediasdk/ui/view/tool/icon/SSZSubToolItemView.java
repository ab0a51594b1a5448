/*
 * A plain View whose only constructor hands the context to View and adds nothing else.
 */
package com.dalveren.sz.mediasdk.ui.view.tool.icon;

import android.content.Context;
import android.view.View;

/** A sub-tool item in a capture tool panel's left column; the tree calls none of its own members. */
public class SSZSubToolItemView extends View {
    public SSZSubToolItemView(Context context) {
        super(context);
    }
}
