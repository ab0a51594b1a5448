/*
 * A ThreadPoolExecutor subclass whose constructor passes its six arguments straight to the
 * superclass.
 */
package com.dalveren.app.biz.stability.asm.anr.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The thread pool base that the app's pools extend in place of ThreadPoolExecutor. */
public class ThreadPoolExecutorProxy extends ThreadPoolExecutor {
    public ThreadPoolExecutorProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                   BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        // No rejection handler is given, so the default AbortPolicy throws
        // RejectedExecutionException for any task that the full pool and queue cannot take.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }
}
