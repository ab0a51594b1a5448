/*
 * Lets Java call a Kotlin suspend function by invoking it with a hand-made Continuation. If the
 * function finishes at once, its return value goes to the receiver; if it returns the
 * COROUTINE_SUSPENDED marker, the outcome arrives later through resumeWith.
 */
package com.dalveren.addon.imagepicker;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;

/**
 * Runs one suspend-style ImagePickerService call from Java and hands its outcome to a receiver,
 * whether the call returns at once or resumes later.
 */
public final class ServiceCall {

    /** Gets the value, or the error when the call failed. */
    public interface Receiver<T> {
        void onResult(T value, Throwable error);
    }

    private ServiceCall() {
    }

    @SuppressWarnings("unchecked")
    public static <T> void run(Function1<Continuation<? super T>, Object> call, Receiver<T> receiver) {
        Continuation<T> continuation = new Continuation<T>() {
            @Override
            public CoroutineContext getContext() {
                // With no dispatcher in the context, resumeWith runs on whichever thread the
                // service resumes on.
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                // A Kotlin Result arrives boxed: a failure is a Result.Failure wrapper, and
                // anything else is the value itself.
                if (result instanceof Result.Failure) {
                    receiver.onResult(null, ((Result.Failure) result).exception);
                } else {
                    receiver.onResult((T) result, null);
                }
            }
        };
        Object result;
        try {
            result = call.invoke(continuation);
        } catch (Throwable e) {
            receiver.onResult(null, e);
            return;
        }
        // The marker means the result will come later through resumeWith; any other return,
        // including null, is the final value.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            receiver.onResult((T) result, null);
        }
    }
}
