/*
 * Each call builds a new single-thread executor; nothing here keeps one or shuts it down.
 */
package com.dalveren.app.biz.home.virtualview;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/** The virtual views' own preload thread, made on first use. */
public final class VirtualViewExecutorGetter implements Function0<Object> {
    @Override
    public Object invoke() {
        return Executors.newSingleThreadExecutor();
    }
}
