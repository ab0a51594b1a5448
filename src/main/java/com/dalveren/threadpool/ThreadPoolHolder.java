/*
 * Builds the four pools once, when the class loads, and routes work by ThreadPoolType. Immediate
 * work goes straight to PoolExecutor.execute. Delayed or periodic work goes first to a single
 * timer thread, which only hands each run to the pool of its type, so a slow task never holds the
 * timer. instance, getRunner() and ThreadPoolRunner all reach the same holder and PoolExecutor.
 */
package com.dalveren.threadpool;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's thread pools, one per ThreadPoolType, and a timer that hands delayed and periodic
 * tasks to them. Reach it as instance, getRunner() or ThreadPoolRunner.
 */
public final class ThreadPoolHolder {
    public static final int VERSION = 1;

    /**
     * Created eagerly, so the executors exist from class load; their threads start only when work
     * first arrives.
     */
    public static final ThreadPoolHolder instance = new ThreadPoolHolder();

    public final PoolExecutor executor = new PoolExecutor();

    private ThreadPoolHolder() {}

    public static ThreadPoolHolder getRunner() {
        return instance;
    }

    /** Runs task on the pool of type after delay, then every period when period is above 0. */
    public void schedule(ThreadPoolType type, ThreadTask task, long delay, long period, TimeUnit unit) {
        executor.schedule(type, task, delay, period, unit);
    }

    /** Static access to the holder and its executor. */
    public static final class ThreadPoolRunner {
        public static final ThreadPoolHolder INSTANCE = instance;
        public static final PoolExecutor executor = instance.executor;

        private ThreadPoolRunner() {}
    }

    /** Runs tasks on the pool of their type. */
    public static final class PoolExecutor {
        private final Map<ThreadPoolType, ExecutorService> pools = new EnumMap<>(ThreadPoolType.class);
        private final ScheduledExecutorService timer =
                Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("timer"));

        PoolExecutor() {
            // At least two CPU threads even on a one-core device; on eight cores the pool has
            // eight.
            int cpu = Math.max(2, Runtime.getRuntime().availableProcessors());
            pools.put(ThreadPoolType.IO, Executors.newCachedThreadPool(new NamedThreadFactory("io")));
            pools.put(ThreadPoolType.CPU, Executors.newFixedThreadPool(cpu, new NamedThreadFactory("cpu")));
            pools.put(ThreadPoolType.Cache, Executors.newCachedThreadPool(new NamedThreadFactory("cache")));
            pools.put(ThreadPoolType.Single, Executors.newSingleThreadExecutor(new NamedThreadFactory("single")));
        }

        public void execute(ThreadPoolType type, ThreadTask task) {
            // The task's return value is dropped, and an exception it throws escapes to the pool
            // thread; ThreadPoolTask wraps its work when an error handler is set so that it hears
            // such exceptions.
            pool(type).execute(task::onDoTask);
        }

        public void schedule(ThreadPoolType type, ThreadTask task, long delay, long period, TimeUnit unit) {
            // The timer only runs this hand-off, so on IO, CPU or Cache a periodic task that
            // outlasts its period can overlap its own next run.
            Runnable handOff = () -> execute(type, task);
            // The branch is needed because scheduleAtFixedRate throws IllegalArgumentException for
            // a period of zero or less; such tasks run once. Negative delays are clamped to 0 and
            // run at once.
            if (period > 0) {
                timer.scheduleAtFixedRate(handOff, Math.max(delay, 0), period, unit);
            } else {
                timer.schedule(handOff, Math.max(delay, 0), unit);
            }
        }

        private ExecutorService pool(ThreadPoolType type) {
            // A null type falls back to the CPU pool; every enum constant has a pool, so the
            // result is never null.
            ExecutorService pool = pools.get(type == null ? ThreadPoolType.CPU : type);
            return pool;
        }
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final String prefix;
        private final AtomicInteger count = new AtomicInteger();

        NamedThreadFactory(String prefix) {
            // Threads get names such as pool-io-1 and pool-io-2, counted per factory from 1.
            this.prefix = "pool-" + prefix + "-";
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, prefix + count.incrementAndGet());
            // Daemon threads do not keep the JVM alive at exit.
            t.setDaemon(true);
            return t;
        }
    }
}
