package com.dalveren.leego.vaf.virtualview.view.scroller;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the leego engine's scroller view (the engine is not in the tree): the native list a
 * virtual scroller shows its items in.
 */
public class ScrollerImp extends RecyclerView {
    public ScrollerImp(Context context) {
        super(context);
    }
}
