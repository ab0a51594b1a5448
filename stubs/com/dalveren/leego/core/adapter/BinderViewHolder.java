package com.dalveren.leego.core.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the leego engine's view holder of a cell in the engine's list (the engine is not in
 * the tree): it holds the cell's view.
 */
public class BinderViewHolder extends RecyclerView.ViewHolder {
    public BinderViewHolder(View itemView) {
        super(itemView);
    }
}
