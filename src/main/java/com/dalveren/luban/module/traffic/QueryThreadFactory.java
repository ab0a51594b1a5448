package com.dalveren.luban.module.traffic;

import java.util.concurrent.ThreadFactory;

/** 创建名为 luban-traffic-query 的守护线程。 */
public final class QueryThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "luban-traffic-query");
        // Daemon, so query threads never block process exit.
        thread.setDaemon(true);
        return thread;
    }
}
