package com.dalveren.shpssdk.io.file;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DnsExecutor {
  /**
   * With an unbounded queue, tasks beyond the 3 core threads are queued, so the pool never grows
   * toward 10.
   */
  private final ExecutorService executor = new ThreadPoolExecutor(
      3,
      10,
      60L,
      TimeUnit.SECONDS,
      new LinkedBlockingQueue<Runnable>());

  public void execute(Runnable task) {
    executor.execute(task);
  }
}
