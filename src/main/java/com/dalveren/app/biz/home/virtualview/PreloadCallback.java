/*
 * Wraps the callback so the thread pool can run it; onDoTask returns the callback's Unit as the
 * task's result.
 */
package com.dalveren.app.biz.home.virtualview;

import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Runs a preload callback as the shared pools' task. */
public final class PreloadCallback implements ThreadTask {
    public final Function0<Unit> callback;

    public PreloadCallback(Function0<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public Object onDoTask() {
        return callback.invoke();
    }
}
