package com.dalveren.leego.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Stand-in for the leego engine's virtual layout manager (the engine is not in the tree): its
 * cells one under another, as a vertical linear layout.
 */
public class VirtualLayoutManager extends LinearLayoutManager {
    public VirtualLayoutManager(Context context) {
        super(context);
    }
}
