/*
 * The contract PoolExecutor calls through onDoTask on a pool thread.
 */
package com.dalveren.threadpool;

/** One unit of work for the thread pools; the result is ignored by the pools. */
public interface ThreadTask {
    Object onDoTask();
}
