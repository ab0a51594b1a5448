package com.dalveren.app.biz.noti.api.notification.utils;

import com.dalveren.app.biz.noti.api.utils.NotiLogConfig;
import com.dalveren.luban.LuBanSDK;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Coroutine error handler that reports uncaught coroutine failures as non-fatal exceptions instead
 * of letting them crash the process.
 */
public final class CoroutineErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    /**
     * Shared instance used by NotiScopes so every scope reports the same way.
     */
    @NotNull
    public static final CoroutineErrorHandler instance = new CoroutineErrorHandler();

    public CoroutineErrorHandler() {
        // Registers under CoroutineExceptionHandler.Key so coroutines find it in the context.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception) {
        LuBanSDK.nonFatal().reportException(exception);
        // Value is read but not used
        int logLevel = NotiLogConfig.logLevel;
    }
}
