/*
 * ThreadPoolTask wraps its work so that a thrown Throwable reaches onError.
 */
package com.dalveren.threadpool;

/** Hears a pool task's uncaught error. */
public interface TaskErrorHandler {
    void onError(Throwable error);
}
