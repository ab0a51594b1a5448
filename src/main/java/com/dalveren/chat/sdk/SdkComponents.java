package com.dalveren.chat.sdk;

import com.dalveren.chat.sdk.data.api.ApiFactory;
import com.dalveren.chat.sdk.data.api.ChatApiService;
import com.dalveren.chat.sdk.data.store.CacheStore;
import com.dalveren.chat.sdk.data.store.EntityStore;
import com.dalveren.chat.sdk.data.store.PrefStore;
import com.dalveren.chat.sdk.ui.util.ErrorLogger;
import com.dalveren.plugins.chatinterface.bizchat.BizChatService;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.g2;
import kotlinx.coroutines.w2;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the shared chat services plus one coroutine scope built here; every field is fixed at
 * construction.
 */
public final class SdkComponents {
    @NotNull
    public final BizChatService chatService;

    @NotNull
    public final kotlinx.coroutines.m0 scope;

    @NotNull
    public final ChatApiService apiService;

    @NotNull
    public final KeyValueStore keyValueStore;

    @NotNull
    public final ChatSdkHost exceptionHandler;

    public SdkComponents(@NotNull EntityStore entityStore,
                         @NotNull CacheStore cacheStore,
                         @NotNull PrefStore prefStore,
                         @NotNull ChatApiService apiService,
                         @NotNull KeyValueStore keyValueStore,
                         @NotNull ChatSdkHost exceptionHandler,
                         @NotNull ApiFactory apiFactory,
                         @NotNull BizChatService chatService) {
        this.apiService = apiService;
        this.keyValueStore = keyValueStore;
        this.exceptionHandler = exceptionHandler;
        this.chatService = chatService;
        // A supervisor job keeps one failed child coroutine from cancelling its siblings or the
        // whole scope.
        kotlinx.coroutines.w supervisorJob = w2.a(null, 1, null);
        // Scope context is the supervisor job, the dispatcher from kotlinx.coroutines.scheduling
        // and the logging handler below. Without the handler, uncaught failures in launched
        // coroutines would reach the default handler instead of ErrorLogger.
        this.scope = kotlinx.coroutines.n0.a(((g2) supervisorJob).v0(kotlinx.coroutines.scheduling.b.c)
                .v0(new LoggingExceptionHandler(kotlinx.coroutines.j0.a.a)));
    }

    /**
     * Coroutine exception handler registered under the handler context key, so the scope finds it
     * when a child fails.
     */
    public static final class LoggingExceptionHandler extends kotlin.coroutines.a implements kotlinx.coroutines.j0 {
        public LoggingExceptionHandler(kotlinx.coroutines.j0.a key) {
            super(key);
        }

        @Override
        public void f0(@NotNull CoroutineContext context, @NotNull Throwable exception) {
            // Only logs; the failed coroutine is not restarted and the exception is not rethrown.
            ErrorLogger.log(exception);
        }
    }
}
