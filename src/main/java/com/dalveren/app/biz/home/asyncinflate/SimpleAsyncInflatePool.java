/*
 * Pools at most one view per layout id: put B after A drops A, and poll removes and returns the
 * view in one step, so only one caller gets it.
 */
package com.dalveren.app.biz.home.asyncinflate;

import android.view.View;

import java.util.concurrent.ConcurrentHashMap;

/** Keeps one view per layout: a later view replaces the one kept. */
public final class SimpleAsyncInflatePool implements AsyncInflatePool {
    private final ConcurrentHashMap<Integer, View> views = new ConcurrentHashMap<>();

    @Override
    public View poll(int layoutId) {
        return views.remove(layoutId);
    }

    @Override
    public void put(int layoutId, View view) {
        views.put(layoutId, view);
    }
}
