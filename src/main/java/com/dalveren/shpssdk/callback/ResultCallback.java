package com.dalveren.shpssdk.callback;

/**
 * Generic single-result callback; the caller decides what T carries.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
