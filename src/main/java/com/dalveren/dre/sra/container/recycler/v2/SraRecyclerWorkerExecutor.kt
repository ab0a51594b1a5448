package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.CommittedSnapshot
import com.dalveren.dre.sra.container.recycler.v2.transaction.DiffToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerTransactionCandidate
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkBatch
import java.util.ArrayDeque
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * SraRecycler V2 的共享 Worker（线程池）。
 *
 * 约束：
 * - 支持 prepare + diff 混拍
 * - 任务在线程池中执行
 * - 通过回调把结果交回调用方
 */
internal object SraRecyclerWorkerExecutor {
    const val DEFAULT_WORKER_COUNT: Int = 6

    /**
     * Each batch keeps at most this many logical tasks submitted at once, one per pool thread, so
     * one large batch cannot fill the shared queue of 64 on its own.
     */
    private const val MAX_IN_FLIGHT_PER_BATCH: Int = DEFAULT_WORKER_COUNT

    interface WorkHandle {
        fun cancel()
    }

    interface Worker {
        fun prepare(
            token: CellPrepareToken,
            candidate: SraRecyclerTransactionCandidate,
        ): DrePrepareResult

        fun diff(
            token: DiffToken,
            previous: SraRecyclerTransactionCandidate?,
            candidate: SraRecyclerTransactionCandidate,
        ): SraRecyclerDiffPlan
    }

    /**
     * Feeds one batch's tasks into the pool. Every finished task schedules the next one, so
     * in-flight work stays at or below MAX_IN_FLIGHT_PER_BATCH until the deque is empty or the
     * pump is stopped.
     */
    class BatchPump(
        private val tasks: ArrayDeque<LogicalTask>,
    ) : WorkHandle {
        private val lock = Any()
        private var stopped = false

        /**
         * Tasks already submitted still check stopped before running, so cancel skips them. A task
         * that is already running is not interrupted.
         */
        override fun cancel() {
            synchronized(lock) {
                stopped = true
                tasks.clear()
            }
        }

        /**
         * Starts up to MAX_IN_FLIGHT_PER_BATCH chains. If there are fewer tasks, the extra calls
         * find the deque empty and return.
         */
        fun start() {
            repeat(MAX_IN_FLIGHT_PER_BATCH) {
                scheduleNext()
            }
        }

        private fun scheduleNext() {
            val task =
                synchronized(lock) {
                    // The deque is only touched under the lock, because cancel and failOnce can
                    // clear it from other threads.
                    if (stopped || tasks.isEmpty()) return
                    tasks.removeFirst()
                }
            val lt = task
            try {
                pool.execute {
                    try {
                        // Checked again on the pool thread, because cancel or a failure may happen
                        // between submission and execution.
                        val shouldRun = synchronized(lock) { !stopped }
                        if (shouldRun) {
                            lt.run()
                        }
                    } catch (t: Throwable) {
                        failOnce(task = lt, t = t)
                    } finally {
                        // Runs even after a failure or a skip, so the chain ends naturally once
                        // stopped is set or the deque is empty.
                        scheduleNext()
                    }
                }
            } catch (t: Throwable) {
                // Catches submission failure, for example RejectedExecutionException from
                // AbortPolicy when the queue is full. The batch then fails just like a task
                // failure.
                failOnce(task = lt, t = t)
            }
        }

        /**
         * Only the first failure in a batch is reported. It stops the pump and drops the remaining
         * tasks, so later failures and cancelled batches produce no callback.
         */
        private fun failOnce(
            task: LogicalTask,
            t: Throwable,
        ) {
            val shouldFail =
                synchronized(lock) {
                    if (stopped) {
                        false
                    } else {
                        stopped = true
                        tasks.clear()
                        true
                    }
                }
            if (!shouldFail) return
            try {
                task.onFailure(t)
            } catch (_: Throwable) {
                // 忽略失败回调自身抛出的异常。
            }
        }
    }

    /**
     * Fixed pool of 6 threads with a bounded queue of 64. When both are full, execute throws
     * instead of blocking.
     */
    private val pool =
        ThreadPoolExecutor(
            DEFAULT_WORKER_COUNT,
            DEFAULT_WORKER_COUNT,
            30L,
            TimeUnit.SECONDS,
            ArrayBlockingQueue<Runnable>(64),
            ThreadPoolExecutor.AbortPolicy(),
        )

    fun dispatch(
        batch: WorkBatch,
        worker: Worker,
        onPrepared: (CellPrepareToken, DrePrepareResult) -> Unit,
        onPrepareFailed: (CellPrepareToken, Throwable) -> Unit,
        onDiffed: (DiffToken, SraRecyclerDiffPlan) -> Unit,
        onDiffFailed: (DiffToken, Throwable) -> Unit,
    ): WorkHandle {
        // 用同步的逻辑任务队列：每次取出 1 个逻辑任务 = 提交 1 次线程池任务（Runnable），
        // 每批最多同时执行 MAX_IN_FLIGHT_PER_BATCH 个。
        //
        // 注意：
        // - 每个逻辑任务是独立的：prepare(token) / diff(diffToken)，各自带自己的 token。
        val tasks =
            ArrayDeque<LogicalTask>(
                batch.prepareTokens.size +
                    (if (batch.diffToken != null) 1 else 0),
            )

        // The diff is queued first, so it is among the first tasks submitted.
        batch.diffToken?.let { diffToken ->
            tasks.addLast(
                LogicalTask(
                    run = {
                        val diff = worker.diff(diffToken, batch.previous?.value, batch.candidate)
                        onDiffed(diffToken, diff)
                    },
                    onFailure = { t ->
                        SraRecyclerV2ErrorReporter.report("worker.diff", t)
                        onDiffFailed(diffToken, t)
                    },
                ),
            )
        }

        batch.prepareTokens.forEach { token ->
            tasks.addLast(
                LogicalTask(
                    run = {
                        val result = worker.prepare(token, batch.candidate)
                        onPrepared(token, result)
                    },
                    onFailure = { t ->
                        SraRecyclerV2ErrorReporter.report("worker.prepare", t)
                        onPrepareFailed(token, t)
                    },
                ),
            )
        }
        val pump = BatchPump(tasks = tasks)
        pump.start()
        return pump
    }

    fun executeMeasureOnly(
        produce: () -> List<YogaMeasurementFact>,
        consume: (List<YogaMeasurementFact>) -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        try {
            // A rejected submission is reported and passed to onError on the caller's thread. A
            // failure inside produce or consume is reported on the pool thread.
            pool.execute {
                try {
                    consume(produce())
                } catch (t: Throwable) {
                    SraRecyclerV2ErrorReporter.report("worker.measureOnly", t)
                    onError(t)
                }
            }
        } catch (t: Throwable) {
            SraRecyclerV2ErrorReporter.report("worker.measureOnly", t)
            onError(t)
        }
    }

    class LogicalTask(
        val run: () -> Unit,
        val onFailure: (Throwable) -> Unit,
    )
}
