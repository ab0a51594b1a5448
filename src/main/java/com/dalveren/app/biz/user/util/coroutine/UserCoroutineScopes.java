package com.dalveren.app.biz.user.util.coroutine;

import com.dalveren.app.application.schedule.ScheduleType;
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;

import java.util.concurrent.ExecutorService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

/**
 * Shared dispatchers and scope helpers for the user module, all built once in the static
 * initializer.
 */
public final class UserCoroutineScopes {
    @NotNull
    public static final UserCoroutineScopes INSTANCE = new UserCoroutineScopes();

    @NotNull
    public static final MainCoroutineDispatcher mainDispatcher;

    @NotNull
    public static final CoroutineDispatcher ioDispatcher;

    @NotNull
    public static final Lazy lazyPrimary;

    @NotNull
    public static final Lazy lazySecondary;

    @NotNull
    public static final ScopeLauncher launchScope;

    static {
        CoroutineDispatcher i0Var;
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        mainDispatcher = Dispatchers.getMain();
        // A dedicated IO executor keeps user work off the shared pool where one can be created.
        ExecutorService createExecutor = ExecutorProvider.INSTANCE.createExecutor(ScheduleType.IO, "UserDispatcher-IO");
        // Fall back to the shared IO dispatcher when no executor is available
        if (createExecutor != null) {
            i0Var = ExecutorsKt.from(createExecutor);
        } else {
            i0Var = Dispatchers.getIO();
        }
        ioDispatcher = i0Var;
        // Both lazy values are built on first access, so dispatcher factories do not run during
        // class initialization.
        lazyPrimary = LazyKt.lazy(new IoDispatcherFactory());
        lazySecondary = LazyKt.lazy(new MainDispatcherFactory());
        launchScope = new ScopeLauncher(new ScopeDispatcherFactory());
    }

    @NotNull
    public final CoroutineScope createScope(@NotNull CoroutineDispatcher dispatcher) {
        CoroutineContext context = dispatcher.plus(SupervisorKt.SupervisorJob(null));
        return CoroutineScopeKt.CoroutineScope(context.plus(new ScopeExceptionHandler(CoroutineExceptionHandler.Key)));
    }

    /**
     * Uncaught coroutine exceptions in these scopes are logged and not rethrown, so they never
     * crash the process.
     */
    public static final class ScopeExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        public ScopeExceptionHandler(CoroutineExceptionHandler.Key key) {
            super(key);
        }

        @Override
        public void handleException(CoroutineContext context, Throwable exception) {
            BindPhoneTracker.INSTANCE.getLogger().error(exception, "asParallelScope");
        }
    }
}
