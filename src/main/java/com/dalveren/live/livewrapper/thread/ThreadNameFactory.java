/*
 * Names every thread it makes after its queue plus a running count, and keeps one single-thread
 * executor per queue name, so work sent under the same name runs one task at a time, in order.
 * getExecutor builds that executor on the first request for a name, giving it a factory of the
 * same name, and every later request for the name gets the same instance.
 */
package com.dalveren.live.livewrapper.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the live wrapper's threads after their queue, and keeps one serial executor per name. */
public final class ThreadNameFactory implements ThreadFactory {
    /**
     * Shared by all callers; computeIfAbsent on the concurrent map means two first requests for
     * one name that race still end with a single executor.
     */
    private static final Map<String, ExecutorService> EXECUTORS = new ConcurrentHashMap<>();

    private final String name;
    /**
     * Each factory has its own count, so each name numbers its threads from 1: the first thread of
     * "net" is "net-1".
     */
    private final AtomicInteger count = new AtomicInteger();

    public ThreadNameFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
        // Daemon threads do not keep the process alive, so cached executors that are never shut
        // down do not hold up exit.
        thread.setDaemon(true);
        return thread;
    }

    /** The serial executor of the named queue, made on first use. */
    public static Executor getExecutor(String name) {
        return EXECUTORS.computeIfAbsent(name, key -> Executors.newSingleThreadExecutor(new ThreadNameFactory(key)));
    }
}
