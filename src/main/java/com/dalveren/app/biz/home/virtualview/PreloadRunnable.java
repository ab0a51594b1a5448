/*
 * Adapts a Kotlin callback to Runnable so an executor can run it; the callback's result is
 * dropped.
 */
package com.dalveren.app.biz.home.virtualview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs a preload callback on the virtual views' own thread. */
public final class PreloadRunnable implements Runnable {
    public final Function0<Unit> callback;

    public PreloadRunnable(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.invoke();
    }
}
