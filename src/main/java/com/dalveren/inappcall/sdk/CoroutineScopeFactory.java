package com.dalveren.inappcall.sdk;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.d1;
import kotlinx.coroutines.g2;
import kotlinx.coroutines.i0;
import kotlinx.coroutines.internal.u;
import kotlinx.coroutines.j0;
import kotlinx.coroutines.k2;
import kotlinx.coroutines.n0;
import kotlinx.coroutines.w;
import kotlinx.coroutines.w2;

/**
 * Builds the SDK coroutine scope: a supervisor job on the main dispatcher with an exception handler.
 */
public final class CoroutineScopeFactory implements Function0 {
    @Override
    public final Object invoke() {
        // A supervisor job keeps one failed child coroutine from cancelling the rest of the scope.
        w job = w2.a(null, 1, null);
        i0 defaultDispatcher = d1.a;
        k2 mainDispatcher = u.a;
        CoroutineContext context = ((g2) job).v0(mainDispatcher);
        int handlerKeyId = j0.z0;
        j0.a exceptionHandler = j0.a.a;
        // The handler wrapping j0.a.a is added last, so it sits in the scope context alongside the
        // job and the main dispatcher.
        return n0.a(context.v0(new CallScopeExceptionHandler(exceptionHandler)));
    }
}
