package com.dalveren.dynamictranslation.core.util;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;

import com.dalveren.dynamictranslation.core.logger.DynamicTranslationLogger;

import org.jetbrains.annotations.NotNull;

public final class ScopeHolder {

    @NotNull
    public static final ScopeHolder INSTANCE = new ScopeHolder();

    @NotNull
    public final CoroutineDispatcher getDefaultDispatcher() {
        return (CoroutineDispatcher) defaultDispatcher.getValue();
    }

    @NotNull
    public static final kotlin.Lazy defaultDispatcher = kotlin.LazyKt.lazy(new DefaultSchedulerFactory());

    @NotNull
    public static final kotlin.Lazy ioDispatcher = kotlin.LazyKt.lazy(new IoSchedulerFactory());

    @NotNull
    public static final kotlin.Lazy mainScope = kotlin.LazyKt.lazy(new DefaultScopeFactory());

    @NotNull
    public static final kotlin.Lazy ioScope = kotlin.LazyKt.lazy(new IoScopeFactory());

    @NotNull
    public static final CoroutineExceptionHandler exceptionHandler = new LoggingExceptionHandler(CoroutineExceptionHandler.Key);

    // Logs uncaught coroutine errors and forwards them to the logger delegate, if one is set
    private static final class LoggingExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {

        LoggingExceptionHandler(CoroutineExceptionHandler.Key key) {
            super(key);
        }

        @Override
        public void handleException(@NotNull CoroutineContext coroutineContext, @NotNull Throwable throwable) {
            DynamicTranslationLogger.instance.error(DynamicTranslationLogger.TAG,
                    "Detected uncaught error in Dynamic Translation",
                    null, throwable);
            DynamicTranslationLogger delegate =
                    DynamicTranslationLogger.delegate;
            if (delegate != null) {
                delegate.reportError(throwable);
            }
        }

    }

}
