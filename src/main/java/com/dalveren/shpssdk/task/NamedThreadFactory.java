package com.dalveren.shpssdk.task;

import android.os.Looper;
import android.os.SystemClock;

import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;
import com.dalveren.shpssdk.crypto.StringCodec;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Extends AtomicInteger so the counter that numbers threads is the factory itself. Numbers start
 * at 0 and are never reused.
 */
public class NamedThreadFactory extends AtomicInteger implements ThreadFactory {

  public static final String TAG;

  private int priority;
  private TaskType threadType;

  static {
    TAG = "vvuvwwvuv";
  }

  public NamedThreadFactory(int priority, TaskType type) {
    this.priority = priority;
    this.threadType = type;
  }

  @Override
  public Thread newThread(Runnable r) {
    Thread thread =
        new Thread(
            r,
            threadType.name()
                + StringCodec.decodeXorHex("5A05191A1A581F1811120D5B", "wuvuvuvvu")
                + getAndIncrement()) {

          @Override
          public void run() {
            // CPU time is measured on the new thread, so it covers only this run.
            long startCPUTime = SystemClock.currentThreadTimeMillis();
            // The trace calls run only if the thread holds the main looper. Threads made here
            // normally don't, so they are usually skipped.
            boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (isMainThread) {
              TraceMonitor.begin("run", "com/dalveren/shpssdk/wuvvuuuuw/vvuvwwvuv$1", "runnable");
            }
            try {
              // Any Throwable from the task is caught here, so the uncaught-exception handler set
              // below is never reached for task failures.
              super.run();
            } catch (Throwable e) {
              String tag = NamedThreadFactory.TAG;
              StringCodec.decodeXorHex(
                  "0502191917151A1357031F0518010456021F05180016141B1356001F1E1B1256050318191E1910",
                  "wwwwvwvvw");
            }
            if (isMainThread) {
              TraceMonitor.end("run", "com/dalveren/shpssdk/wuvvuuuuw/vvuvwwvuv$1", "runnable");
            }
            // Reported whether the task finished or threw.
            CpuAsmEntry.asmRunnableEntry(
                startCPUTime, "java/lang/Thread-com/dalveren/shpssdk/wuvvuuuuw/vvuvwwvuv$1");
          }
        };
    // The caller's priority goes straight to setPriority. Values outside Thread.MIN_PRIORITY to
    // MAX_PRIORITY (1 to 10) throw IllegalArgumentException.
    thread.setPriority(this.priority);
    thread.setUncaughtExceptionHandler(CrashHandler.getInstance());
    return thread;
  }
}
