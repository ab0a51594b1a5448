package com.dalveren.leego.vaf.virtualview.view.scroller;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.virtualview.core.ViewBase;

/**
 * Stand-in for the leego engine's adapter of a virtual scroller (the engine is not in the tree):
 * each of its holders keeps the virtual view of its item.
 */
public class ScrollerRecyclerViewAdapter {
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ViewBase mViewBase;

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
