// Stand-in for the performance kit's async inflater (not served): inflates a layout ahead of
// time on the calling (worker) thread, with the request's theme and against a parent of the
// request's class, and keeps up to the request's cache size of views per layout.
package com.dalveren.huatuo.kef.inflate;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AsyncInflater {
    public static final AsyncInflater INSTANCE = new AsyncInflater();

    /** The views inflated ahead of time, per layout id. */
    public final ConcurrentHashMap<Integer, ConcurrentLinkedQueue<View>> cache = new ConcurrentHashMap<>();

    private AsyncInflater() {
    }

    public void preInflate(Context context, InflateRequest request) throws Exception {
        Context themed = new ContextThemeWrapper(context, request.themeResId);
        ViewGroup parent = request.parentClass.getConstructor(Context.class).newInstance(themed);
        ConcurrentLinkedQueue<View> views = cache.computeIfAbsent(request.layoutId, id -> new ConcurrentLinkedQueue<>());
        LayoutInflater inflater = LayoutInflater.from(themed);
        synchronized (views) {
            for (int i = 0; i < request.count && views.size() < request.maxCacheSize; i++) {
                views.add(inflater.inflate(request.layoutId, parent, false));
            }
        }
    }
}
