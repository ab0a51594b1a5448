/*
 * A single daemon worker drains a priority queue. Callers go through execute so that every queued
 * item is a comparable PriorityTask.
 */
package com.dalveren.luban.threads

import java.util.concurrent.ExecutorService
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** The SDK's monitor thread: runs the queued tasks one at a time, higher priority first. */
object MonitorThreadPool {

    enum class Priority(val value: Int) {
        LOW(0),
        NORMAL(5),
        HIGH(10),
    }

    /** A task with its priority; higher values run first. */
    class PriorityTask(private val task: Runnable, val priority: Int) : Runnable, Comparable<PriorityTask> {
        override fun run() = task.run()

        /**
         * The reversed comparison puts higher values at the head of the queue. HIGH(10) against
         * LOW(0) gives 0.compareTo(10) = -1, so HIGH runs first; equal priorities have no
         * guaranteed order.
         */
        override fun compareTo(other: PriorityTask): Int = other.priority.compareTo(priority)
    }

    @JvmStatic
    val executor: ExecutorService = ThreadPoolExecutor(
        1, 1, 0L, TimeUnit.MILLISECONDS, PriorityBlockingQueue<Runnable>(),
    ) { Thread(it, "luban-monitor").apply { isDaemon = true } }

    /** Queues [task] with normal priority. */
    @JvmStatic
    fun execute(task: Runnable) {
        // A task that is already wrapped keeps its own priority, and a plain runnable gets NORMAL
        // (5).
        executor.execute(task as? PriorityTask ?: PriorityTask(task, Priority.NORMAL.value))
    }
}
