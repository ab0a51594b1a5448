package com.dalveren.dynamictranslation.core.util;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public final class IoScopeFactory implements Function0 {

    @Override
    public Object invoke() {
        return CoroutineScopeKt.CoroutineScope(((CoroutineDispatcher) ScopeHolder.ioDispatcher.getValue()).plus(SupervisorKt.SupervisorJob(null))
                .plus(ScopeHolder.exceptionHandler));
    }

}
