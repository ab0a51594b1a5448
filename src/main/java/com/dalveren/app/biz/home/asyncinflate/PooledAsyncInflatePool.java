/*
 * Pools any number of pre-inflated views per layout id in a per-id queue, first in, first out:
 * after put A and then put B, poll returns A, then B, then null.
 */
package com.dalveren.app.biz.home.asyncinflate;

import android.view.View;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Keeps every view put for a layout and hands them out in the order they came. */
public final class PooledAsyncInflatePool implements AsyncInflatePool {
    private final ConcurrentHashMap<Integer, ConcurrentLinkedQueue<View>> views = new ConcurrentHashMap<>();

    @Override
    public View poll(int layoutId) {
        ConcurrentLinkedQueue<View> queue = views.get(layoutId);
        return queue != null ? queue.poll() : null;
    }

    @Override
    public void put(int layoutId, View view) {
        // computeIfAbsent makes exactly one queue per id even when two first puts race.
        views.computeIfAbsent(layoutId, id -> new ConcurrentLinkedQueue<>()).add(view);
    }
}
