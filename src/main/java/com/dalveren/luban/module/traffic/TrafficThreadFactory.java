package com.dalveren.luban.module.traffic;

import java.util.concurrent.ThreadFactory;

/** 创建名为 luban-traffic 的守护线程。 */
public final class TrafficThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "luban-traffic");
        // Daemon threads do not keep the process alive.
        thread.setDaemon(true);
        return thread;
    }
}
