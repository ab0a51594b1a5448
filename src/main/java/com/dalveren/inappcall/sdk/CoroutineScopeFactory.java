package com.dalveren.inappcall.sdk;

import com.dalveren.inappcall.util.ErrorLogger;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.SupervisorKt;

/**
 * Builds the SDK coroutine scope: a supervisor job on the main dispatcher with an exception handler.
 */
public final class CoroutineScopeFactory implements Function0 {
    @Override
    public final Object invoke() {
        // A supervisor job keeps one failed child coroutine from cancelling the rest of the scope.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
        MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
        CoroutineContext context = job.plus(mainDispatcher);
        CoroutineExceptionHandler.Key exceptionHandler = CoroutineExceptionHandler.Key;
        // The handler under the exception handler key is added last, so it sits in the scope context alongside the
        // job and the main dispatcher.
        return CoroutineScopeKt.CoroutineScope(context.plus(new CallScopeExceptionHandler(exceptionHandler)));
    }

    /** The scope's handler of failed coroutines: it logs them to the call's error log. */
    static final class CallScopeExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        CallScopeExceptionHandler(CoroutineExceptionHandler.Key key) {
            super(key);
        }

        @Override
        public void handleException(CoroutineContext context, Throwable exception) {
            ErrorLogger.INSTANCE.logError(exception);
        }
    }
}
