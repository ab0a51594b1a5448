/*
 * Each invoke makes a new Handler on the main looper, returned as Object, so work posted to it
 * runs on the main thread whichever thread posts it.
 */
package com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters.prefill.define;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/** Creates the main-thread handler that the prefill presenters post their countdowns on. */
public final class PrefillHandlerProvider implements Function0<Object> {
    @Override
    public Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
