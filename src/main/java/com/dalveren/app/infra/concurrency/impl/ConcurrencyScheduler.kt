package com.dalveren.app.infra.concurrency.impl

import android.os.Process
import android.os.SystemClock
import com.dalveren.app.infra.concurrency.api.BlockingKind
import com.dalveren.app.infra.concurrency.api.BlockingMode
import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig
import com.dalveren.app.infra.concurrency.api.TaskPriority
import com.dalveren.app.infra.concurrency.api.TaskReport
import java.util.Collections
import java.util.PriorityQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.min

/**
 * The scheduler core: a thread pool serving all three tiers.
 *
 * Task queueing: priority-ordered queues per tier, per-tier running-task soft caps,
 * an overflow queue, and compensation that raises the thread limit while workers are
 * held in synchronous or pinned tasks.
 *
 * Started tasks are never preempted — all limits apply to dispatch only.
 */
class ConcurrencyScheduler(
    @JvmField val config: ConcurrencyConfig,
    stateCallbackFactory: (((BlockingKind, Throwable) -> Unit) -> StateCallback)?,
    reporterListener: (Throwable) -> Unit,
) {
    // base pool size as configured
    val baseThreads: Int = config.poolSize

    // ---- everything below shares this lock ----
    @JvmField val lock = ReentrantLock()
    val workAvailable = lock.newCondition()
    var waiterCount = 0      // workers blocked waiting for a task
    var pendingSignals = 0   // signals issued but not yet consumed by a taking thread
    var workerCount = 0      // live worker threads, exit-decremented
    var runningCount = 0     // tasks taken from the queues and not yet finished

    @JvmField val immediateQueue = PriorityQueue<PrioritizedFutureTask<*>>()
    @JvmField val normalQueue = PriorityQueue<PrioritizedFutureTask<*>>()
    @JvmField val backgroundQueue = PriorityQueue<PrioritizedFutureTask<*>>()
    @JvmField val overflowQueue = ArrayDeque<PrioritizedFutureTask<*>>()
    var workerIdle = 0
    var uiSlots = 0
    @JvmField var backgroundSlots = 0
    var runningTotal = 0
    var normalRunning = 0
    var backgroundRunning = 0
    @JvmField var pinnedCount = 0
    @JvmField var activeSyncCount = 0

    fun backgroundLimit() =
        if (RuntimeFlags.sceneMask == 0) config.backgroundLimit else 0

    /** Thread → worker state. */
    @JvmField val workerStates = ConcurrentHashMap<Thread, WorkerState>()

    class WorkerState(@JvmField val threadId: Int) {
        @JvmField @Volatile var currentTask: PrioritizedFutureTask<*>? = null
        @JvmField @Volatile var pendingRequests = 0
        @JvmField @Volatile var syncDepth = 0
        @JvmField @Volatile var syncUnblocked = false
        @JvmField @Volatile var pinned = false
        @JvmField @Volatile var compensated = false
        @JvmField @Volatile var startUptime = 0L
        @JvmField @Volatile var startCpuTime = 0L
        @JvmField @Volatile var runCount = 0
        @JvmField var lastPolicyState: Boolean? = null
        @JvmField var previousTask: PrioritizedFutureTask<*>? = null
        @JvmField var lastPriority = -1
        @JvmField var deferredCount = 0
        @JvmField var lastCount = 0
        @JvmField var totalUptime = 0L
        @JvmField var totalCpu = 0L
        @JvmField var lastStartTime = 0L
    }

    val workerIdSeq = AtomicInteger()

    // ---- blocking check ----
    @Volatile
    var violationReported = false
    @JvmField val watchdogEnabled =
        config.maxBlockingCompensation > 0 && config.blockDetectMs > 0

    val violationReporter = ViolationReporter(config, reporterListener)

    val violationPolicy: StateCallback? =
        if (config.blockingCheck == BlockingMode.OFF) {
            null
        } else if (stateCallbackFactory != null) {
            stateCallbackFactory(::onPolicyViolation)
        } else {
            StrictModeController(::onPolicyViolation, config.blockingCheckDisk)
        }

    @JvmField val stackSkipNames: Set<String> = Collections.newSetFromMap(ConcurrentHashMap())

    private fun onPolicyViolation(kind: BlockingKind, violation: Throwable) {
        val ws = workerStates[Thread.currentThread()]
        val task = ws?.currentTask
        // The unattributed-violation error is reported once per scheduler; later violations are
        // still passed on with the name "unknown".
        if (task == null && !violationReported) {
            violationReported = true
            config.monitor.onTaskFailed(
                "blocking-check", TaskPriority.NORMAL,
                IllegalStateException("StrictMode violation was not delivered on a worker thread, tasks cannot be attributed"),
            )
        }
        violationReporter.report(
            kind, task?.name ?: "unknown", task?.priority ?: TaskPriority.NORMAL, violation.stackTrace,
        )
    }

    /**
     * Wakes waiting workers and starts new ones for the tasks that can be dispatched now.
     * Returns true when more tasks are queued than were handed out.
     */
    fun dispatchTasks(): Boolean {
        // Compensation is capped: with maxBlockingCompensation 2 and five blocked workers, only
        // two extra threads are allowed.
        val blockedWorkers = min(runningTotal, config.maxBlockingCompensation)
        // NORMAL tasks still queued that fit under the normal cap
        val normalSchedulable = min(normalQueue.size, max(normalLimit() - uiSlots + normalRunning, 0))
        // BACKGROUND tasks still queued that fit under the background cap
        val backgroundSchedulable = min(backgroundQueue.size, max(backgroundLimit() - backgroundSlots + backgroundRunning, 0))
        // IMMEDIATE and overflow tasks are always schedulable
        val immediateSchedulable = immediateQueue.size + overflowQueue.size
        // room left for non-IMMEDIATE tasks once the UI reserve is held back
        val headroom = max(blockedWorkers + baseThreads - config.reservedForUi, 1) - uiSlots - backgroundSlots
        val threadLimit = baseThreads + blockedWorkers
        // Non-IMMEDIATE demand is clipped by the tier headroom; IMMEDIATE and overflow add on top,
        // and the total is clipped by threads still free under the limit.
        var demand = min(
            min(normalSchedulable + backgroundSchedulable, max(headroom, 0)) + immediateSchedulable,
            max(threadLimit - runningCount, 0),
        )
        // Waiters already signalled but not yet woken are subtracted so one queued task does not
        // wake two workers.
        var free = max(waiterCount - pendingSignals, 0)
        var dispatched = 0
        while (demand > 0 && free > 0) {
            // Each signal is recorded before it is issued; awaitTask consumes one per wakeup,
            // including timeouts and interrupts, floored at zero.
            pendingSignals++
            workAvailable.signal()
            demand--
            free--
            dispatched++
        }
        // Threads are spawned only after every free waiter has been signalled, and never beyond
        // baseThreads plus current compensation.
        while (demand > 0 && workerCount < threadLimit) {
            // The count is raised before start() so a concurrent dispatch sees the new thread; if
            // start throws it is rolled back and spawning stops.
            workerCount++
            val spawned = try {
                Thread(WorkerLoop(this), "sc-worker-${workerIdSeq.incrementAndGet()}").start()
                true
            } catch (e: Throwable) {
                workerCount--
                false
            }
            if (!spawned) break
            demand--
            dispatched++
        }
        // BACKGROUND tasks count as pending only while their limit is above zero, so a restricted
        // mode with limit 0 does not report them as undispatched.
        return normalQueue.size + immediateQueue.size + overflowQueue.size +
            (if (backgroundLimit() > 0) backgroundQueue.size else 0) > dispatched
    }

    fun normalLimit(): Int {
        // At least one NORMAL slot stays even when the UI reserve takes the whole pool; restricted
        // mode halves it, e.g. 6 to 3, still at least 1.
        var limit = max(baseThreads - config.reservedForUi, 1)
        if (config.throttleNormalWhenBusy && RuntimeFlags.sceneMask != 0) {
            limit = max(limit / 2, 1)
        }
        return limit
    }

    fun threadPriorityFor(task: PrioritizedFutureTask<*>): Int {
        // Deprioritized tasks, and BACKGROUND tasks in restricted mode, run at the lowest value 19
        // regardless of their priority.
        if (task.deprioritized) return 19
        if (PriorityMapper.toTier(task.priority) == ExecutorTier.BACKGROUND && RuntimeFlags.sceneMask != 0) {
            return 19
        }
        return when (task.priority) {
            TaskPriority.IMMEDIATE, TaskPriority.HIGH -> 0
            TaskPriority.NORMAL -> 2
            TaskPriority.LOW -> 10
            TaskPriority.IDLE -> 19
        }
    }

    /** Takes the next dispatchable task; the caller holds [lock]. */
    fun pollNextTask(): PrioritizedFutureTask<*>? {
        // Compensated workers do not count against the base pool: with baseThreads 4,
        // maxBlockingCompensation 2, runningTotal 3 and runningCount 5, 5 - 2 = 3 < 4, so one more
        // task may still be taken.
        if (runningCount - min(runningTotal, config.maxBlockingCompensation) >= baseThreads) {
            return null
        }
        val hasTierRoom = uiSlots + backgroundSlots <
            max(min(runningTotal, config.maxBlockingCompensation) + baseThreads - config.reservedForUi, 1)
        // Order sets precedence: IMMEDIATE first, then overflow, then NORMAL and BACKGROUND only
        // while their tier and shared caps have room; uiSlots or backgroundSlots is raised here
        // and lowered in runTask's finally block.
        val task = immediateQueue.poll()
            ?: overflowQueue.removeFirstOrNull()
            ?: (if (hasTierRoom && uiSlots - normalRunning < normalLimit()) normalQueue.poll()?.also { uiSlots++ } else null)
            ?: (if (hasTierRoom && backgroundSlots - backgroundRunning < backgroundLimit()) backgroundQueue.poll()?.also { backgroundSlots++ } else null)
            ?: return null
        runningCount++
        return task
    }

    fun runTask(state: WorkerState, task: PrioritizedFutureTask<*>) {
        val startUptime = SystemClock.uptimeMillis()
        task.startedAt = startUptime
        task.finishedAt = SystemClock.currentThreadTimeMillis()
        lock.withLock {
            state.startUptime = startUptime
            state.startCpuTime = task.finishedAt
            state.runCount++
        }
        val previousTask = state.currentTask
        state.currentTask = task
        if (config.slowExecMs > 0L) {
            DefaultConcurrencyRuntime.ensureSlowTaskWatchdog()
        }
        if (task.synchronous) {
            lock.withLock {
                // Nested synchronous tasks on the same worker count once; only the outermost entry
                // raises activeSyncCount and resets the timing fields.
                if (state.syncDepth++ == 0) {
                    activeSyncCount++
                    state.syncUnblocked = false
                    state.startUptime = startUptime
                    state.startCpuTime = task.finishedAt
                    state.runCount++
                }
                // Entering a synchronous scope may make the worker compensated, which also
                // dispatches more work.
                updateCompensation(state, task)
            }
            if (watchdogEnabled) {
                DefaultConcurrencyRuntime.ensureBlockingWatchdog()
            }
        }
        // Failure to change the thread priority is ignored; the task still runs at the previous
        // priority.
        try {
            Process.setThreadPriority(state.threadId, threadPriorityFor(task))
        } catch (e: Exception) {
        }
        val dispatchDelay = startUptime - task.queuedAt
        if (PriorityMapper.toTier(task.priority) != ExecutorTier.BACKGROUND && dispatchDelay > config.slowWaitMs) {
            config.monitor.onTaskWaited(task.name, task.priority, dispatchDelay)
        }
        CallerTrace.threadLocal.set(task.callerTrace)
        try {
            updatePolicyState(state)
            task.run()
        } catch (e: Throwable) {
            config.monitor.onTaskFailed(task.name, task.priority, e)
        } finally {
            // Clears any interrupt left by the task so it does not leak into the next task or into
            // awaitTask.
            Thread.interrupted()
            CallerTrace.threadLocal.set(null)
            state.currentTask = previousTask
            // Runs after currentTask is restored; after the outermost task it is null, so the
            // policy callback sees the worker as inactive.
            updatePolicyState(state)
            state.pendingRequests = 0
            val endUptime = SystemClock.uptimeMillis()
            val threshold = config.slowExecMs
            if (threshold > 0L && endUptime - startUptime > threshold) {
                val cpuMillis = SystemClock.currentThreadTimeMillis() - task.finishedAt
                config.monitor.onTaskFinished(buildReport(task, Thread.currentThread(), endUptime, cpuMillis, true, null))
            }
            // After the outermost task, pinned and synchronous state is reset whatever the task
            // left behind, so compensation is undone before the slot and runningCount are
            // released; a nested task leaves only its own synchronous level.
            lock.withLock {
                if (previousTask == null) {
                    if (state.pinned) {
                        pinnedCount--
                    }
                    state.pinned = false
                    if (state.syncDepth > 0) {
                        activeSyncCount--
                    }
                    state.syncDepth = 0
                    state.syncUnblocked = false
                } else if (task.synchronous && state.syncDepth > 0 && --state.syncDepth == 0) {
                    activeSyncCount--
                    state.syncUnblocked = false
                }
                updateCompensation(state, task)
                // UI-tier tasks never took a tier slot in pollNextTask, so only NORMAL and
                // BACKGROUND give one back.
                when (PriorityMapper.toTier(task.priority)) {
                    ExecutorTier.UI -> {}
                    ExecutorTier.NORMAL -> uiSlots--
                    ExecutorTier.BACKGROUND -> backgroundSlots--
                }
                runningCount--
            }
            updatePolicyState(state)
        }
    }

    /** Returns true when pinning made the worker newly compensated. */
    fun setPinned(state: WorkerState, task: PrioritizedFutureTask<*>, pinned: Boolean): Boolean = lock.withLock {
        // Stale calls for a task that no longer runs on this worker, or calls that repeat the
        // current state, change nothing.
        if (state.currentTask !== task || state.pinned == pinned) {
            return false
        }
        state.pinned = pinned
        pinnedCount += if (pinned) 1 else -1
        val wasCompensated = state.compensated
        updateCompensation(state, task)
        !wasCompensated && state.compensated
    }

    fun setSyncUnblocked(state: WorkerState, task: PrioritizedFutureTask<*>, unblocked: Boolean): Boolean {
        lock.withLock {
            // Unblocking applies only inside a synchronous scope of the same task.
            if (state.currentTask !== task || state.syncDepth == 0 || state.syncUnblocked == unblocked) {
                return false
            }
            state.syncUnblocked = unblocked
            updateCompensation(state, task)
        }
        return true
    }

    fun buildReport(
        task: PrioritizedFutureTask<*>,
        thread: Thread,
        endUptime: Long,
        cpuMillis: Long,
        finished: Boolean,
        stack: Array<StackTraceElement>?,
    ): TaskReport {
        // first frame that is not under one of the configured skip prefixes
        val culprit = stack?.firstOrNull { element ->
            config.frameworkPackages.none { element.className.startsWith(it) }
        }
        return TaskReport(
            task.name, task.priority, thread.name,
            task.startedAt - task.queuedAt, endUptime - task.startedAt, cpuMillis, 0L,
            finished, stack, culprit, task.callerTrace?.toString(),
        )
    }

    fun updatePolicyState(state: WorkerState) {
        val callback = violationPolicy ?: return
        // The policy is active only while a task runs outside any synchronous scope.
        val active = state.currentTask != null && state.syncDepth == 0
        // The callback is invoked only on a change, so repeated calls with the same state are
        // cheap.
        if (state.lastPolicyState == active) {
            return
        }
        state.lastPolicyState = active
        try {
            callback.onStateChanged(active)
        } catch (e: Throwable) {
        }
    }

    /** Waits up to the keep-alive time for a task; null means the worker should exit. */
    fun awaitTask(): PrioritizedFutureTask<*>? = lock.withLock {
        var remainingNanos = TimeUnit.SECONDS.toNanos(config.keepAliveSeconds)
        while (true) {
            val task = pollNextTask()
            if (task != null) {
                return task
            }
            // A worker exits only after the whole keep-alive passes without work; its count is
            // dropped under the lock before it returns.
            if (remainingNanos <= 0L) {
                workerCount--
                return null
            }
            waiterCount++
            try {
                // The remaining time carries across spurious wakeups and interrupts, so the total
                // wait never exceeds keep-alive.
                remainingNanos = workAvailable.awaitNanos(remainingNanos)
            } catch (e: InterruptedException) {
                // keep the remaining timeout and look for work again
            } finally {
                waiterCount--
                if (pendingSignals > 0) {
                    pendingSignals--
                }
            }
        }
        @Suppress("UNREACHABLE_CODE")
        null
    }

    /** Counts a worker as blocked while it is in a synchronous scope or pinned. */
    fun updateCompensation(state: WorkerState, task: PrioritizedFutureTask<*>) {
        // A worker is compensated while inside a synchronous scope not marked unblocked, or while
        // pinned, and only when compensation is enabled.
        val compensated = config.maxBlockingCompensation > 0 &&
            (state.syncDepth > 0 && !state.syncUnblocked || state.pinned)
        if (compensated == state.compensated) {
            return
        }
        state.compensated = compensated
        val delta = if (compensated) 1 else -1
        // The per-tier counters move with runningTotal so dispatch can give tier slots back to
        // blocked workers.
        runningTotal += delta
        when (PriorityMapper.toTier(task.priority)) {
            ExecutorTier.UI -> {}
            ExecutorTier.NORMAL -> normalRunning += delta
            ExecutorTier.BACKGROUND -> backgroundRunning += delta
        }
        // Only gaining compensation dispatches; losing it leaves running tasks alone and just
        // lowers later limits.
        if (compensated) {
            dispatchTasks()
        }
    }
}
