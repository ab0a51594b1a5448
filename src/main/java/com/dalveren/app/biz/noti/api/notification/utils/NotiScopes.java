package com.dalveren.app.biz.noti.api.notification.utils;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.d1;
import kotlinx.coroutines.w2;

import org.jetbrains.annotations.NotNull;

public final class NotiScopes {

    @NotNull
    public static final CoroutineScope scope = createScope(d1.a);

    @NotNull
    public static CoroutineScope createScope(@NotNull CoroutineDispatcher dispatcher) {
        return CoroutineScopeKt.CoroutineScope(w2.a(null, 1, null).plus(dispatcher).plus(CoroutineErrorHandler.instance));
    }
}
