package com.dalveren.shpssdk.task;

import androidx.annotation.NonNull;

import com.dalveren.shpssdk.crypto.StringCodec;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaskScheduler {

  public static final String TAG = "uwvwwvuvvu";

  private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

  private final Map<TaskType, Map<Integer, ManagedThreadPool>> poolCache =
      new ConcurrentHashMap<>();
  private final Queue<ManagedTask> taskQueue = new ConcurrentLinkedQueue<>();
  private Executor cachedExecutor;
  private Executor singleExecutor;
  private Executor ioExecutor;
  private Executor cpuExecutor;
  private Executor defaultExecutor;
  private final Map<Integer, Executor> customExecutors = new ConcurrentHashMap<>();

  private TaskScheduler() {}

  /**
   * Tasks removed by drainQueue are skipped when their scheduled tick fires.
   */
  private void runPeriodicIfQueued(ManagedTask task, Executor executor) {
    if (!taskQueue.contains(task)) {
      return;
    }
    executor.execute(task);
  }

  public static TaskScheduler getInstance() {
    return TaskScheduler.SingletonHolder.getInstance();
  }

  private void runDelayedIfQueued(ManagedTask task, Executor executor) {
    if (!taskQueue.contains(task)) {
      return;
    }
    executor.execute(task);
  }

  /**
   * Cancels every queued task. Any Throwable is swallowed, so draining stops without notice if a
   * cancel throws.
   */
  public void drainQueue() {
    try {
      while (!taskQueue.isEmpty()) {
        ManagedTask task = taskQueue.poll();
        if (task != null) {
          task.cancel();
        }
      }
    } catch (Throwable ignored) {
    }
  }

  public void setIoExecutor(Executor ioExecutor) {
    this.ioExecutor = ioExecutor;
  }

  /**
   * Runs the task at once with thread priority 5 and no callbacks.
   */
  public <T> void execute(TaskType type, @NonNull TaskCallbacks.TaskWork<T> work) {
    submitTask(type, work, 0, 5, 0, 0, null, null, null, null, null);
  }

  public void setCachedExecutor(Executor cachedExecutor) {
    this.cachedExecutor = cachedExecutor;
  }

  public TaskType getIoThreadType() {
    // Reports IO only when an IO executor has been injected, and null otherwise.
    return ioExecutor != null ? TaskType.IO : null;
  }

  @NonNull public ManagedThreadPool getPool(TaskType type) {
    return getPoolWithPriority(type, 0);
  }

  @NonNull public ManagedThreadPool getPoolWithPriority(TaskType type, int poolSize) {
    return obtainPool(type, poolSize, 5);
  }

  @NonNull public ManagedThreadPool obtainPool(TaskType type, int poolSize, int priority) {
    Map<Integer, ManagedThreadPool> poolMap = poolCache.get(type);
    ManagedThreadPool pool;
    // The cache key is the type, then the priority; poolSize is not part of the key. A later call
    // with a different size gets the pool that was cached first.
    if (poolMap == null) {
      // 如果线程池未创建过，创建线程池，加入缓存
      ConcurrentHashMap<Integer, ManagedThreadPool> map = new ConcurrentHashMap<>();
      pool = ManagedThreadPool.create(type, poolSize, priority);
      map.put(priority, pool);
      // This check-then-put is not atomic; two threads at once can each create a pool, and the
      // last put wins.
      poolCache.put(type, map);
    } else {
      // 如果线程池已创建过，检查是否关闭
      pool = poolMap.get(priority);
      // Pools that have been shut down are replaced rather than returned.
      if (pool == null || pool.isShutdown()) {
        pool = ManagedThreadPool.create(type, poolSize, priority);
      }
      // 更新map中的对象
      poolMap.put(priority, pool);
    }
    // Never returns null; a new uncached pool is the last fallback.
    return pool != null ? pool : ManagedThreadPool.create(type, poolSize, priority);
  }

  public void setCpuExecutor(Executor cpuExecutor) {
    this.cpuExecutor = cpuExecutor;
  }

  public void registerExecutor(Executor executor, int priority) {
    customExecutors.put(priority, executor);
  }

  public <T> void executeWithDelay(
      TaskType type,
      @NonNull TaskCallbacks.TaskWork<T> work,
      long delay,
      long period,
      @NonNull TimeUnit tu) {
    submitTask(type, work, 0, 5, delay, period, tu, null, null, null, null);
  }

  public <T> void submitTask(
      TaskType type,
      @NonNull TaskCallbacks.TaskWork<T> work,
      int poolSize,
      int priority,
      long delay,
      long period,
      TimeUnit timeUnit,
      TaskCallbacks.Completion completion,
      TaskCallbacks.ResultCallback<T> listener,
      TaskCallbacks.Action action,
      TaskCallbacks.ErrorCallback listener1) {

    ManagedTask task = new ManagedTask<>();
    task.setWork(work)
        .setInterruptListener(completion)
        .setErrorListener(listener1)
        .setCompletionListener(action)
        .setResultListener(listener);

    Executor executor = null;
    try {
      switch (type) {
        case IO:
          executor = ioExecutor;
          break;
        case SINGLE:
          executor = singleExecutor;
          break;
        case CUSTOM:
          // For CUSTOM, poolSize is the key passed to registerExecutor, not a thread count.
          executor = customExecutors.get(poolSize);
          break;
        case CACHED:
          executor = cachedExecutor;
          break;
        case CPU:
          executor = cpuExecutor;
          break;
        default:
          break;
      }

      // Fallback order is the type-specific executor, then the default executor, then an internal
      // pool.
      if (executor == null) {
        executor = defaultExecutor;
      }

      if (executor == null) {
        executor = obtainPool(type, poolSize, priority);
      }

      if (taskQueue.contains(task)) {
        StringCodec.decodeXorHex(
            "011D12560314051E551419051316110F5517101C191157100E101600011212", "uuwvwuvuu");
      } else {
        taskQueue.add(task);
      }
    } catch (Throwable ignored) {
    }
    // Runs again in case the try block threw before an executor was picked.
    if (executor == null) {
      executor = obtainPool(type, poolSize, priority);
    }

    // Zero delay and zero period run the task now. A zero period means a one-shot delayed run.
    // Otherwise the task repeats at a fixed rate, and its future is kept so it can be cancelled.
    if (period == 0 && delay == 0) {
      executor.execute(task);
    } else if (period == 0) {
      task.setReusable(false);
      Executor finalExecutor = executor;
      // timeUnit must be non-null here; execute() passes null, but only with zero delay and
      // period.
      scheduler.schedule(() -> runDelayedIfQueued(task, finalExecutor), delay, timeUnit);
    } else {
      task.setReusable(true);
      Executor finalExecutor1 = executor;
      ScheduledFuture<?> future =
          scheduler.scheduleAtFixedRate(
              () -> runPeriodicIfQueued(task, finalExecutor1), delay, period, timeUnit);
      task.setScheduledFuture(future);
    }
  }

  public void setDefaultExecutor(Executor defaultExecutor) {
    this.defaultExecutor = defaultExecutor;
  }

  public Queue<ManagedTask> getTaskQueue() {
    return taskQueue;
  }

  public void setSingleExecutor(Executor singleExecutor) {
    this.singleExecutor = singleExecutor;
  }

  public static final class SingletonHolder {
    private static final TaskScheduler INSTANCE = new TaskScheduler();

    public static TaskScheduler getInstance() {

      return INSTANCE;
    }

    private SingletonHolder() {}
  }
}
