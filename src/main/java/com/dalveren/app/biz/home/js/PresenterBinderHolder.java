package com.dalveren.app.biz.home.js;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the process-wide bridge, built on first use.
 */
public final class PresenterBinderHolder {
    @NotNull
    public static final Lazy binderLazy$delegate = LazyKt.lazy(new PresenterBinderFactory());

    @NotNull
    public static final HomeJsBridge getBinder() {
        return (HomeJsBridge) binderLazy$delegate.getValue();
    }
}
