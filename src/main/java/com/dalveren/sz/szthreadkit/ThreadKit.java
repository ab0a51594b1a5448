/*
 * Provides process-wide executors and a background Handler that starts on demand. getExecutor,
 * getDefaultExecutor and execute all use the same cached pool; getBackgroundExecutor is a separate
 * single thread that runs tasks one at a time in submission order. The Handler exists only after
 * init() has run.
 */
package com.dalveren.sz.szthreadkit;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared thread pools and a background handler of the media and live code.
 */
public final class ThreadKit {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();
    private static final ThreadKit INSTANCE = new ThreadKit();

    /** Handler of the background thread; null until {@link #init()} runs. */
    public static volatile Handler handler;

    private ThreadKit() {
    }

    /**
     * The lock and the null check together make repeated or concurrent calls start only one
     * HandlerThread; later calls return without change.
     */
    public static synchronized void init() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("ThreadKit");
            thread.start();
            // The field is volatile, so other threads see the Handler as soon as it is assigned.
            handler = new Handler(thread.getLooper());
        }
    }

    public static ThreadKit getInstance() {
        return INSTANCE;
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static ExecutorService getDefaultExecutor() {
        return EXECUTOR;
    }

    public static ExecutorService getBackgroundExecutor() {
        return BACKGROUND;
    }

    public void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
