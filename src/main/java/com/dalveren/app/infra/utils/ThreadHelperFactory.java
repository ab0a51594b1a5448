/*
 * Lazily creates one cached thread pool shared by all callers; create() only calls get() and never
 * builds a second pool.
 */
package com.dalveren.app.infra.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background thread helper.
 */
public final class ThreadHelperFactory {

    private static volatile ExecutorService shared;

    private ThreadHelperFactory() {
    }

    public static ExecutorService get() {
        ExecutorService helper = shared;
        if (helper == null) {
            // The re-read under the lock stops two threads that both saw null from each building a
            // pool.
            synchronized (ThreadHelperFactory.class) {
                helper = shared;
                if (helper == null) {
                    helper = Executors.newCachedThreadPool();
                    shared = helper;
                }
            }
        }
        return helper;
    }

    public static ExecutorService create() {
        return get();
    }
}
