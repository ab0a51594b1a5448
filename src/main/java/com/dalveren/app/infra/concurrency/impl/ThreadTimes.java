package com.dalveren.app.infra.concurrency.impl;

/** One time sample of a thread. */
public final class ThreadTimes {
    /**
     * Cumulative counters from one sample; only differences between samples mean anything.
     */
    public final long waitTime;

    public final long cpuTime;

    /**
     * Blocked state as reported by the sampler for this sample.
     */
    public final boolean blocked;

    public ThreadTimes(long waitTime, long cpuTime, boolean blocked) {
        this.waitTime = waitTime;
        this.cpuTime = cpuTime;
        this.blocked = blocked;
    }
}
