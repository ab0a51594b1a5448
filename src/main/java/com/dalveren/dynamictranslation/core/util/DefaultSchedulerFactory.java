package com.dalveren.dynamictranslation.core.util;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The translation's default dispatcher: coroutines' shared default pool. */
public final class DefaultSchedulerFactory implements Function0<CoroutineDispatcher> {

    @Override
    public CoroutineDispatcher invoke() {
        return Dispatchers.getDefault();
    }
}
