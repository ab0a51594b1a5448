package com.dalveren.dynamictranslation.core.util;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

public final class DefaultScopeFactory implements Function0 {

    @Override
    public Object invoke() {
        return CoroutineScopeKt.CoroutineScope(ScopeHolder.INSTANCE.getDefaultDispatcher().plus(SupervisorKt.SupervisorJob(null)).plus(ScopeHolder.exceptionHandler));
    }

}
