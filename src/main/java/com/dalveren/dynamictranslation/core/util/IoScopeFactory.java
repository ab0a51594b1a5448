package com.dalveren.dynamictranslation.core.util;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.i0;
import kotlinx.coroutines.n0;
import kotlinx.coroutines.w2;

public final class IoScopeFactory implements Function0 {

    @Override
    public Object invoke() {
        return n0.a(((i0) ScopeHolder.ioDispatcher.getValue()).v0(w2.a(null, 1, null))
                .v0(ScopeHolder.exceptionHandler));
    }

}
