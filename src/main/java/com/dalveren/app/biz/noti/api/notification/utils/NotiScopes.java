package com.dalveren.app.biz.noti.api.notification.utils;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

public final class NotiScopes {

    @NotNull
    public static final CoroutineScope scope = createScope(Dispatchers.getDefault());

    @NotNull
    public static CoroutineScope createScope(@NotNull CoroutineDispatcher dispatcher) {
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(dispatcher).plus(CoroutineErrorHandler.instance));
    }
}
