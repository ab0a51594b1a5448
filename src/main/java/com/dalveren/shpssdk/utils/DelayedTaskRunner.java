package com.dalveren.shpssdk.utils;

import com.dalveren.shpssdk.task.TaskScheduler;
import com.dalveren.shpssdk.task.TaskType;
import com.dalveren.threadpool.ThreadPoolHolder;
import com.dalveren.threadpool.ThreadPoolType;

import java.util.concurrent.TimeUnit;

public class DelayedTaskRunner {

    private static volatile DelayedTaskRunner instance;

    private boolean supported;

    private DelayedTaskRunner() {
        boolean available = true;
        // Probes whether the thread pool library classes can be reached.
        try {
            int version = ThreadPoolHolder.VERSION;
            ThreadPoolHolder holder = ((ThreadPoolHolder.ThreadPoolRunner) null).INSTANCE;
        } catch (Throwable t) {
            available = false;
        }
        supported = available;
    }

    public static boolean postDelayed(Runnable task, long delayMillis) {
        if (task == null) {
            return false;
        }
        try {
            TaskType type = TaskScheduler.getInstance().getIoThreadType();
            if (type != null) {
                TaskScheduler.getInstance().executeWithDelay(type, () -> {
                    runDirectly(task);
                    return null;
                }, Math.max(delayMillis, 0), 0, TimeUnit.MILLISECONDS);
            } else if (getInstance().supported) {
                int version = ThreadPoolHolder.VERSION;
                ThreadPoolHolder holder = ((ThreadPoolHolder.ThreadPoolRunner) null).INSTANCE;
                ThreadPoolType pool = ThreadPoolType.CPU;
                holder.schedule(pool, () -> {
                    runOnCpuPool(task);
                    return null;
                }, Math.max(delayMillis, 0), 0, TimeUnit.MILLISECONDS);
            } else {
                TaskScheduler.getInstance().executeWithDelay(
                        TaskType.DEFAULT,
                        () -> {
                            runOnIoExecutor(task);
                            return null;
                        },
                        Math.max(delayMillis, 0),
                        0,
                        TimeUnit.MILLISECONDS);
            }
            return true;
        } catch (Throwable t) {
            SdkLogger.logWarning(t);
            return false;
        }
    }

    public static boolean post(Runnable task) {
        return postDelayed(task, 0);
    }

    public static DelayedTaskRunner getInstance() {
        if (instance == null) {
            synchronized (DelayedTaskRunner.class) {
                if (instance == null) {
                    instance = new DelayedTaskRunner();
                }
            }
        }
        return instance;
    }

    private static Void runOnIoExecutor(Runnable task) {
        task.run();
        return null;
    }

    private static Void runDirectly(Runnable task) {
        task.run();
        return null;
    }

    private static Void runOnCpuPool(Runnable task) {
        task.run();
        return null;
    }
}
