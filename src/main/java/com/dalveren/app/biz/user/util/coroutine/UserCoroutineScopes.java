package com.dalveren.app.biz.user.util.coroutine;

import com.dalveren.app.application.schedule.ScheduleType;
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;

import java.util.concurrent.ExecutorService;

import kotlin.coroutines.CoroutineContext;
import kotlin.m;
import kotlin.n;

import kotlinx.coroutines.d1;
import kotlinx.coroutines.i0;
import kotlinx.coroutines.internal.u;
import kotlinx.coroutines.j0;
import kotlinx.coroutines.k2;
import kotlinx.coroutines.m0;
import kotlinx.coroutines.n0;
import kotlinx.coroutines.q1;
import kotlinx.coroutines.w2;

import org.jetbrains.annotations.NotNull;

/**
 * Shared dispatchers and scope helpers for the user module, all built once in the static
 * initializer.
 */
public final class UserCoroutineScopes {
    @NotNull
    public static final UserCoroutineScopes INSTANCE = new UserCoroutineScopes();

    @NotNull
    public static final k2 mainDispatcher;

    @NotNull
    public static final i0 ioDispatcher;

    @NotNull
    public static final m lazyPrimary;

    @NotNull
    public static final m lazySecondary;

    @NotNull
    public static final ScopeLauncher launchScope;

    static {
        i0 i0Var;
        i0 defaultDispatcher = d1.a;
        mainDispatcher = u.a;
        // A dedicated IO executor keeps user work off the shared pool where one can be created.
        ExecutorService createExecutor = ExecutorProvider.INSTANCE.createExecutor(ScheduleType.IO, "UserDispatcher-IO");
        // Fall back to the shared IO dispatcher when no executor is available
        if (createExecutor != null) {
            i0Var = new q1(createExecutor);
        } else {
            i0Var = kotlinx.coroutines.scheduling.b.c;
        }
        ioDispatcher = i0Var;
        // Both lazy values are built on first access, so dispatcher factories do not run during
        // class initialization.
        lazyPrimary = n.c(new IoDispatcherFactory());
        lazySecondary = n.c(new MainDispatcherFactory());
        launchScope = new ScopeLauncher(new ScopeDispatcherFactory());
    }

    @NotNull
    public final m0 createScope(@NotNull i0 dispatcher) {
        CoroutineContext context = dispatcher.v0(w2.a(null, 1, null));
        return n0.a(context.v0(new ScopeExceptionHandler(j0.a.a)));
    }

    /**
     * Uncaught coroutine exceptions in these scopes are logged and not rethrown, so they never
     * crash the process.
     */
    public static final class ScopeExceptionHandler extends kotlin.coroutines.a implements j0 {
        public ScopeExceptionHandler(j0.a key) {
            super(key);
        }

        @Override
        public void f0(CoroutineContext context, Throwable exception) {
            BindPhoneTracker.INSTANCE.getLogger().error(exception, "asParallelScope");
        }
    }
}
