/*
 * Routes every executor's work into one shared scheduler. Executors wrap commands as prioritized
 * tasks, and enqueue files each task in the queue of its priority tier and asks the scheduler to
 * dispatch, all under the scheduler's lock. Completion goes through setDone, which reports
 * failures. Watchdog and scene passes are scheduled on a lazily created monitor executor, each
 * guarded by an atomic flag so only one pass of a kind waits at a time. Tasks queued before init
 * see the default configuration.
 */
package com.dalveren.app.infra.concurrency.impl

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig
import com.dalveren.app.infra.concurrency.api.ExecutorProvider
import com.dalveren.app.infra.concurrency.api.TaskPriority
import java.util.concurrent.AbstractExecutorService
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RunnableFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.withLock

/**
 * The scheduler runtime behind [ExecutorProvider]: holds the configuration, creates the one
 * [ConcurrencyScheduler] on first use, queues tasks from the per-priority executors and runs the
 * periodic passes (stall checks, slow-task detection, scene refresh, starvation promotion) on the
 * single "sc-sched" thread.
 */
object DefaultConcurrencyRuntime : ExecutorProvider {

    /**
     * Read on every enqueue, failure and wait check, so init changes the behaviour for all later
     * calls.
     */
    @JvmField
    var config: ConcurrencyConfig = ConcurrencyConfig()

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Rethrows a reported error on the main thread. */
    @JvmField
    val violationHandler: (Throwable) -> Unit = { error -> mainHandler.post(RethrowingRunnable(error)) }

    /**
     * Kotlin's default lazy is synchronized, so all threads share the single scheduler that
     * RuntimeFactory builds.
     */
    private val schedulerLazy = lazy(RuntimeFactory())

    fun scheduler(): ConcurrencyScheduler = schedulerLazy.value

    /**
     * Built by SchedulerFactory only when the first pass is scheduled.
     */
    @JvmField
    val monitorExecutor: Lazy<ScheduledThreadPoolExecutor> = lazy(SchedulerFactory())

    /**
     * While this is true a stall check is waiting; scheduleDispatch schedules another only after
     * it turns false again.
     */
    @JvmField
    val stallCheckPending = AtomicBoolean()

    @JvmField
    val stallDetectionPending = AtomicBoolean()

    @JvmField
    val pendingClear = AtomicBoolean()

    /**
     * Cleared by the refresh pass itself just before it runs, so that run may schedule the next
     * one.
     */
    private val refreshPending = AtomicBoolean()

    /** Per-thread task counters, null on threads that keep none. */
    class TaskCounters {
        var failedTasks = 0
    }

    /**
     * No initial value is given, so value is null on every thread that has not set counters.
     */
    class CountersLocal : ThreadLocal<TaskCounters?>() {
        val value: TaskCounters?
            get() = get()
    }

    val countersLocal = CountersLocal()

    override fun init(application: Application, config: ConcurrencyConfig) {
        this.config = config
        if (config.sceneDetection) {
            SceneMonitorImpl.install(application, config)
        }
    }

    /**
     * Each call makes a fresh executor, but all of them feed the same queues; a null name falls
     * back to the priority's name.
     */
    override fun newExecutor(priority: TaskPriority, name: String?, mayBlock: Boolean): ExecutorService =
        TaskExecutor(priority, name ?: priority.name, mayBlock)

    /** Queues a task in its tier and dispatches it when a worker can take it. */
    fun enqueue(task: PrioritizedFutureTask<*>) {
        // Uptime does not jump with wall-clock changes, so waits measured from queuedAt stay
        // meaningful.
        task.queuedAt = SystemClock.uptimeMillis()
        config.monitor.onTaskQueued(task.name, task.priority)
        val scheduler = scheduler()
        // Adding and dispatching under one lock means no worker can look at the queues between the
        // two steps.
        scheduler.lock.withLock {
            when (PriorityMapper.toTier(task.priority)) {
                ExecutorTier.UI -> scheduler.immediateQueue.add(task)
                ExecutorTier.NORMAL -> scheduler.normalQueue.add(task)
                ExecutorTier.BACKGROUND -> scheduler.backgroundQueue.add(task)
            }
            scheduler.dispatchTasks()
        }
        // Background work held back by a scene is promoted once it has waited too long.
        if (RuntimeFlags.sceneMask != 0) {
            clearTasks()
        }
    }

    /** Called when a task completes; a failure goes to the monitor, and is rethrown if so configured. */
    fun setDone(task: PrioritizedFutureTask<*>, error: Throwable?) {
        if (error == null) {
            return
        }
        countersLocal.value?.let { it.failedTasks++ }
        config.monitor.onTaskFailed(task.name, task.priority, error)
        if (config.crashOnTaskError) {
            mainHandler.post(RethrowingRunnable(error))
        }
    }

    /**
     * The slow-task watchdog is the detection pass after slowExecMs; the blocking watchdog below
     * is the stall check after blockDetectMs.
     */
    fun ensureSlowTaskWatchdog() = scheduleDetection()

    fun ensureBlockingWatchdog() = scheduleDispatch()

    /** Schedules a stall check pass, unless one is already pending. */
    fun scheduleDispatch() {
        // compareAndSet lets only one of several racing callers schedule the pass.
        if (stallCheckPending.compareAndSet(false, true)) {
            monitorExecutor.value.schedule(StallCheckTask(), config.blockDetectMs, TimeUnit.MILLISECONDS)
        }
    }

    /** Schedules a slow-task detection pass, unless one is already pending. */
    fun scheduleDetection() {
        if (stallDetectionPending.compareAndSet(false, true)) {
            monitorExecutor.value.schedule(StallDetectionTask(), config.slowExecMs, TimeUnit.MILLISECONDS)
        }
    }

    /** Schedules the next dispatch and thread-priority refresh while a scene is active. */
    fun scheduleRefresh() {
        if (refreshPending.compareAndSet(false, true)) {
            monitorExecutor.value.schedule({
                refreshPending.set(false)
                ThreadPriorityTask().run()
            }, REFRESH_MS, TimeUnit.MILLISECONDS)
        }
    }

    /** Schedules the next starvation check of held-back background work. */
    fun clearTasks() {
        if (pendingClear.compareAndSet(false, true)) {
            monitorExecutor.value.schedule(ClearTaskRunnable(), REFRESH_MS, TimeUnit.MILLISECONDS)
        }
    }

    private const val REFRESH_MS = 1000L

    /** An executor of one priority and name; tasks of a mayBlock executor run as synchronous. */
    class TaskExecutor(
        val priority: TaskPriority,
        val name: String,
        val mayBlock: Boolean,
    ) : AbstractExecutorService() {
        override fun <T> newTaskFor(callable: Callable<T>): RunnableFuture<T> =
            PrioritizedFutureTask(name, priority, callable)

        override fun <T> newTaskFor(runnable: Runnable, value: T): RunnableFuture<T> =
            PrioritizedFutureTask(name, priority, Executors.callable(runnable, value))

        override fun execute(command: Runnable) {
            val task = command as? PrioritizedFutureTask<*>
                ?: PrioritizedFutureTask(name, priority, Executors.callable(command, null))
            // Overwrites whatever synchronous the task had with this executor's mayBlock, also for
            // tasks built by submit.
            task.synchronous = mayBlock
            enqueue(task)
        }

        // The pool is shared by every executor, so one executor cannot shut it down.
        override fun shutdown() {}

        /**
         * Returns an empty list; no queued task is removed or cancelled.
         */
        override fun shutdownNow(): MutableList<Runnable> = mutableListOf()

        override fun isShutdown(): Boolean = false

        override fun isTerminated(): Boolean = false

        /**
         * Returns false at once without waiting, since the executor never terminates.
         */
        override fun awaitTermination(timeout: Long, unit: TimeUnit): Boolean = false
    }
}
