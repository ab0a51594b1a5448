package com.dalveren.app.biz.user.ui.auth2.password.set.v1;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class CoroutineScopeFactory implements Function0 {
    @Override
    public final Object invoke() {
        // Combines a fresh supervisor-style job with the main dispatcher, so the scope runs on the
        // main thread and can be cancelled as a unit.
        return CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));
    }
}
