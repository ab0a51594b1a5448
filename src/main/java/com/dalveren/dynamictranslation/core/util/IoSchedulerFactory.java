package com.dalveren.dynamictranslation.core.util;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The translation's IO dispatcher: coroutines' shared IO pool. */
public final class IoSchedulerFactory implements Function0<CoroutineDispatcher> {

    @Override
    public CoroutineDispatcher invoke() {
        return Dispatchers.getIO();
    }
}
