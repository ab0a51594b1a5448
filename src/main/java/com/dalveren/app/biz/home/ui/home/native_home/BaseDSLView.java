/*
 * Declares no state or behaviour of its own: a subclass supplies every operation. The single
 * constructor means each subclass is built with a context and an attribute set.
 */
package com.dalveren.app.biz.home.ui.home.native_home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The home page's scroll host around the engine's list: it is told the main list and the Daily
 * Discovery item view, can scroll to the Daily Discovery title and lets go of the list on release.
 */
public abstract class BaseDSLView extends FrameLayout {
    public BaseDSLView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Receives the list whose scrolling the host coordinates.
     */
    public abstract void setMainRV(RecyclerView recyclerView);

    public abstract void setDDItemView(View view);

    public abstract void initTracker();

    public abstract void scrollToDDTitle();

    public abstract void release();
}
