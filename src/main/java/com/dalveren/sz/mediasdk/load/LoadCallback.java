/*
 * Delivers the outcome of an asynchronous load of type T, either the value or an int error code
 * with its exception.
 */
package com.dalveren.sz.mediasdk.load;

/**
 * Result of an asynchronous load: the loaded value, or an error code with its cause.
 */
public interface LoadCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, Exception e);
}
