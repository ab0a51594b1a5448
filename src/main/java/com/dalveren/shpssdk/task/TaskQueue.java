package com.dalveren.shpssdk.task;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskQueue extends LinkedBlockingQueue {

  /**
   * When set, the queue refuses new work while the pool is below its maximum. This makes
   * ThreadPoolExecutor start a new thread instead of queueing.
   */
  private boolean limitToPoolSize;
  private ManagedThreadPool pool;

  public TaskQueue(boolean limitToPoolSize) {
    this.limitToPoolSize = limitToPoolSize;
  }

  public TaskQueue() {}

  @Override
  public boolean offer(Object o) {
    return offerTask((Runnable) o);
  }

  public boolean offerTask(Runnable r) {
    if (limitToPoolSize) {
      ThreadPoolExecutor pool = this.pool;
      // Before setPool runs, pool is null, so every offer is queued as usual.
      if (pool != null && pool.getPoolSize() < this.pool.getMaximumPoolSize()) {
        // 线程数未达最大值时拒绝入队，使线程池创建新线程执行任务
        return false;
      }
    }
    return super.offer(r);
  }

  public void setPool(ManagedThreadPool pool) {
    this.pool = pool;
  }
}
