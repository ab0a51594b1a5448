package com.dalveren.app.infra.concurrency.impl

import com.dalveren.app.infra.concurrency.api.TaskPriority
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicLong

class PrioritizedFutureTask<T>(
    @JvmField val name: String,
    @JvmField val priority: TaskPriority,
    callable: Callable<T>,
    val captureTrace: Boolean = false,
    val callerTrace: CallerTrace? =
        if (DefaultConcurrencyRuntime.config.traceEnabled) {
            // Track the chain of submitting tasks; deep chains are collapsed to
            // root, "[...]", the direct caller and this task
            val caller = CallerTrace.threadLocal.get()
            if (caller == null) {
                // With no enclosing task on this thread, this task is the root at depth 1.
                CallerTrace(name, null, 1)
            } else {
                // A chain at depth 20 or more is rebuilt as four links (this task, the direct
                // caller, "[...]", the root), so depth restarts at 4.
                if (caller.depth >= 20) {
                    var root: CallerTrace = caller
                    while (true) {
                        // Walks the parent links up to the outermost task.
                        root = root.parent ?: break
                    }
                    CallerTrace(
                        name,
                        CallerTrace(
                            caller.name,
                            CallerTrace("[...]", CallerTrace(root.name, null, 1), 2),
                            3,
                        ),
                        4,
                    )
                } else {
                    CallerTrace(name, caller, caller.depth + 1)
                }
            }
        } else {
            null
        },
) : FutureTask<T>(callable),
    Comparable<PrioritizedFutureTask<*>> {
    companion object {
        private val sequenceCounter = AtomicLong()
    }

    // Run stats
    @JvmField @Volatile var queuedAt: Long = 0
    @JvmField @Volatile var startedAt: Long = 0
    @JvmField @Volatile var finishedAt: Long = 0
    @JvmField @Volatile var running: Boolean = false
    @JvmField @Volatile var started: Boolean = false

    // Job options
    @JvmField @Volatile var reportCancelled: Boolean = false
    @JvmField @Volatile var failOnCancel: Boolean = false
    @JvmField @Volatile var synchronous: Boolean = false
    @JvmField @Volatile var deprioritized: Boolean = false

    // Taken when the task is constructed, not when it is queued, so creation order decides ties.
    private val sequence = sequenceCounter.getAndIncrement()

    // Equal priorities fall back to the creation sequence, so tasks of the same priority keep
    // first-created-first-run order instead of an arbitrary heap order.
    override fun compareTo(other: PrioritizedFutureTask<*>): Int {
        val cmp = priority.compareTo(other.priority)
        return if (cmp == 0) {
            sequence.compareTo(other.sequence)
        } else {
            cmp
        }
    }

    override fun done() {
        if (this.isCancelled) {
            if (reportCancelled) {
                val counters = DefaultConcurrencyRuntime.countersLocal.value
                // A cancellation counts as failed only when both flags are set and this thread has
                // counters.
                if (counters != null && failOnCancel) {
                    counters.failedTasks++
                }
            }

            // get() on a cancelled task would only throw CancellationException
            return
        }
        var error: Throwable? = null
        try {
            // Calls super.get() so BlockingTracker is bypassed; the task is already complete here,
            // so this does not wait.
            super.get()
        } catch (e: ExecutionException) {
            error = e
            // Reports the task's own exception; the wrapper is kept only when it has no cause.
            e.cause?.let { error = e.cause }
        } catch (e: Exception) {
            // Any other failure leaves setDone uncalled.
            return
        }
        DefaultConcurrencyRuntime.setDone(this, error)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun get(): T {
        // Only a get() that may actually wait is recorded.
        if (!this.isDone) {
            BlockingTracker.start(name)
        }
        return super.get()
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun get(timeout: Long, unit: TimeUnit): T {
        if (!this.isDone) {
            BlockingTracker.start(name)
        }
        return super.get(timeout, unit)
    }
}
