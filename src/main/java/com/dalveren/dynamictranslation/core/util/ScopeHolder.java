package com.dalveren.dynamictranslation.core.util;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.i0;
import kotlinx.coroutines.j0;

import com.dalveren.dynamictranslation.core.logger.DynamicTranslationLogger;

import org.jetbrains.annotations.NotNull;

public final class ScopeHolder {

    @NotNull
    public static final ScopeHolder INSTANCE = new ScopeHolder();

    @NotNull
    public final i0 getDefaultDispatcher() {
        return (i0) defaultDispatcher.getValue();
    }

    @NotNull
    public static final kotlin.m defaultDispatcher = kotlin.n.c(new DefaultSchedulerFactory());

    @NotNull
    public static final kotlin.m ioDispatcher = kotlin.n.c(new IoSchedulerFactory());

    @NotNull
    public static final kotlin.m mainScope = kotlin.n.c(new DefaultScopeFactory());

    @NotNull
    public static final kotlin.m ioScope = kotlin.n.c(new IoScopeFactory());

    @NotNull
    public static final j0 exceptionHandler = new LoggingExceptionHandler(j0.a.a);

    // Logs uncaught coroutine errors and forwards them to the logger delegate, if one is set
    private static final class LoggingExceptionHandler extends kotlin.coroutines.a implements j0 {

        LoggingExceptionHandler(j0.a key) {
            super(key);
        }

        @Override
        public void f0(@NotNull CoroutineContext coroutineContext, @NotNull Throwable throwable) {
            DynamicTranslationLogger.instance.error(DynamicTranslationLogger.TAG,
                    "Detected uncaught error in Dynamic Translation",
                    null, throwable, 2, null);
            DynamicTranslationLogger delegate =
                    DynamicTranslationLogger.delegate;
            if (delegate != null) {
                delegate.reportError(throwable);
            }
        }

    }

}
