package com.dalveren.threadpool;

/** The pools a task can run on. */
public enum ThreadPoolType {
    /** Blocking file and network work. */
    IO,
    /** Computation, sized to the processor count. */
    CPU,
    /** Short-lived work on reused threads. */
    Cache,
    /** One thread, tasks in submission order. */
    Single
}
