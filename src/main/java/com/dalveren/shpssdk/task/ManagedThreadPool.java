package com.dalveren.shpssdk.task;

import androidx.annotation.NonNull;

import com.dalveren.app.biz.stability.asm.anr.threadpool.ThreadPoolExecutorProxy;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Each pool holds its own TaskQueue, and that queue is told about the pool so it can look at the
 * current thread count.
 */
public class ManagedThreadPool extends ThreadPoolExecutorProxy {

  private static final int MAX_POOL_SIZE = 128;
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

  private ManagedThreadPool(
      int corePoolSize,
      int maximumPoolSize,
      long keepAliveTime,
      TimeUnit unit,
      TaskQueue workQueue,
      ThreadFactory threadFactory) {
    super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    // Must run after super() so that the queue can read the pool size once tasks start arriving.
    workQueue.setPool(this);
  }

  @NonNull
  public static ManagedThreadPool create(TaskType type, int poolSize, int priority) {
    ManagedThreadPool threadPool = null;
    switch (type) {
      case CPU:
        threadPool =
            new ManagedThreadPool(
                CPU_COUNT * 2 + 1,
                CPU_COUNT * 2 + 1,
                30,
                TimeUnit.SECONDS,
                new TaskQueue(),
                new NamedThreadFactory(priority, type));
        break;
      case IO:
        threadPool =
            new ManagedThreadPool(
                CPU_COUNT + 1,
                CPU_COUNT * 2 + 1,
                30,
                TimeUnit.SECONDS,
                new TaskQueue(true),
                new NamedThreadFactory(priority, type));
        break;
      case CACHED:
        threadPool =
            new ManagedThreadPool(
                0,
                MAX_POOL_SIZE,
                60L,
                TimeUnit.SECONDS,
                new TaskQueue(true),
                new NamedThreadFactory(priority, type));
        break;
      case SINGLE:
        threadPool =
            new ManagedThreadPool(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new TaskQueue(),
                new NamedThreadFactory(priority, type));
        break;
      default:
        threadPool =
            new ManagedThreadPool(
                poolSize,
                poolSize,
                0L,
                TimeUnit.MILLISECONDS,
                new TaskQueue(true),
                new NamedThreadFactory(priority, type));
    }
    return threadPool;
  }
}
