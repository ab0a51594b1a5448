/*
 * Each invoke makes a new single-thread executor, with its own thread, returned as Object, so
 * callers must cast it.
 */
package com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters;

import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/** Creates the single thread that runs the search keyword tasks one after another. */
public final class SearchExecutorProvider implements Function0<Object> {
    @Override
    public Object invoke() {
        return Executors.newSingleThreadExecutor();
    }
}
