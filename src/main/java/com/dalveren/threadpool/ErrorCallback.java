/*
 * Single-method callback that takes the Throwable; same shape as TaskErrorHandler.
 */
package com.dalveren.threadpool;

/** Hears an error that a pooled task threw. */
public interface ErrorCallback {
    void onError(Throwable error);
}
