package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a handler bound to the main looper.
 */
public final class MainHandlerProvider implements Function0 {
    @Override
    public final Object invoke() {
        return new Handler(Looper.getMainLooper());
    }
}
