package com.dalveren.dre.sra.container.recycler.v2

import android.os.Handler
import android.os.HandlerThread
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.transaction.AcceptedSnapshot
import com.dalveren.dre.sra.container.recycler.v2.transaction.BarrierBatch
import com.dalveren.dre.sra.container.recycler.v2.transaction.CancellationReason
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.CoalescingFact
import com.dalveren.dre.sra.container.recycler.v2.transaction.CommitBatch
import com.dalveren.dre.sra.container.recycler.v2.transaction.CommittedSnapshot
import com.dalveren.dre.sra.container.recycler.v2.transaction.RenderCommitQuality
import com.dalveren.dre.sra.container.recycler.v2.transaction.RenderCommitted
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerTransactionCandidate
import com.dalveren.dre.sra.container.recycler.v2.transaction.Terminal
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkBatch
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkRequirements
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Runs every processor command on one dedicated HandlerThread, so processor state is touched from
 * a single thread except for the direct query methods below.
 */
internal class SraRecyclerCmdProcessorThread(
    private val recyclerInstanceId: Long,
    onRenderCommitted: (RenderCommitted) -> Unit = {},
    strict: Boolean = false,
    initialWidthPending: Boolean = false,
) {
    private val thread = HandlerThread("SraRecyclerCmd-$recyclerInstanceId").apply { start() }
    private val handler = Handler(thread.looper)
    private val processor = SraRecyclerCmdProcessor(recyclerInstanceId, onRenderCommitted, strict)
    private val workerHandles = ConcurrentHashMap<WorkToken, SraRecyclerWorkerExecutor.WorkHandle>()
    // Rejected mutation ids count down from -1 (-1, -2, ...), so they never collide with
    // non-negative ids.
    private val nextRejectedMutationId = AtomicLong(-1)
    @Volatile
    private var destroyed = false
    private var initialWidthReady = !initialWidthPending
    private val awaitingWidth = ArrayDeque<() -> Unit>()

    fun attach(): Boolean = post { processor.attach() }

    fun onInitialWidthReady() {
        if (destroyed) return
        handler.post {
            initialWidthReady = true
            while (awaitingWidth.isNotEmpty()) awaitingWidth.removeFirst().invoke()
        }
    }

    fun detach(): Boolean = post { processor.detach() }

    fun invalidateSession(): Boolean = post { processor.invalidateSession() }

    fun completeBarrier(token: WorkToken): Boolean = post { processor.completeBarrier(token) }

    fun postHostFact(fact: () -> Unit): Boolean = post(fact)

    fun runOnActorThread(task: () -> Unit): Boolean = post(task)

    fun postStableHostObservation(
        source: String? = null,
        descriptor: (CommittedSnapshot?) -> Unit,
    ): Boolean = post {
        processor.publishHostObservation(source, descriptor)
    }
    fun renderCommitted(token: WorkToken, quality: RenderCommitQuality): Boolean = post {
        processor.renderCommitted(token, quality)
    }
    fun layoutStable(token: WorkToken): Boolean = post { processor.layoutStable(token) }
    fun nativeDispatchAck(token: WorkToken): Boolean = post { processor.nativeDispatchAck(token) }
    fun interrupt(requestId: String): Boolean = post { processor.interrupt(requestId) }

    // Reads processor state from the calling thread, not through the actor queue.
    fun activeToken(): WorkToken? = processor.activeToken()

    fun fail(token: WorkToken, reason: Throwable? = null): Boolean = post {
        processor.fail(token, reason)
    }

    fun isTokenOwned(token: WorkToken): Boolean = processor.isTokenOwned(token)

    fun committedSnapshot(): CommittedSnapshot? = processor.committedSnapshot()

    fun acceptedSnapshot(): AcceptedSnapshot? = processor.acceptedSnapshot()

    fun submit(
        source: String,
        entry: (WorkToken, AcceptedSnapshot?) -> SraRecyclerTransactionCandidate?,
        canCommit: (CommitBatch) -> Unit,
        onTerminal: (Terminal) -> Unit,
    ): Boolean {
        val submitted = post {
            // Rechecked on the actor thread because destroy may have been called between posting
            // and running.
            if (destroyed) notifyDestroyed(onTerminal) else processor.submit(source, entry, canCommit, onTerminal)
        }
        // If the post was refused, the caller still gets exactly one Cancelled terminal instead of
        // waiting forever.
        if (!submitted) notifyDestroyed(onTerminal)
        return submitted
    }

    fun submitBarrier(
        source: String,
        before: String? = null,
        afterRendered: Boolean = false,
        entry: (BarrierBatch) -> Unit,
        onTerminal: (Terminal) -> Unit,
    ): Boolean {
        val submitted = post {
            if (destroyed) notifyDestroyed(onTerminal) else processor.submitBarrier(source, before, afterRendered, entry, onTerminal)
        }
        if (!submitted) notifyDestroyed(onTerminal)
        return submitted
    }

    fun submitWithWorker(
        source: String,
        entry: (WorkToken, AcceptedSnapshot?) -> SraRecyclerTransactionCandidate?,
        canCommit: (CommitBatch) -> Unit,
        decideWorkRequirements: (WorkToken, CommittedSnapshot?, SraRecyclerTransactionCandidate) -> WorkRequirements,
        worker: SraRecyclerWorkerExecutor.Worker,
        onPrepared: (CellPrepareToken, DrePrepareResult) -> Unit = { _, _ -> },
        keyFor: String? = null,
        augmentCandidate: ((WorkToken, SraRecyclerTransactionCandidate) -> SraRecyclerTransactionCandidate?)? = null,
        expansions: Any? = null,
        expansionContext: Any? = null,
        onCompatibleOldWorkToken: (WorkToken) -> Unit = {},
        onCoalescingFact: (CoalescingFact) -> Unit = {},
        onTerminal: (Terminal) -> Unit,
    ): Boolean {
        val submitted = post {
            if (destroyed) {
                notifyDestroyed(onTerminal)
                return@post
            }
            val onBatch: (WorkBatch) -> Unit = { batch -> dispatchWorkerBatch(batch, worker, onPrepared) }
            val onBatchTerminal: (Terminal) -> Unit = { terminal ->
                cancelWorkerBatch(terminal.workToken())
                onTerminal(terminal)
            }
            // Coalescing needs both a key and a merge function; with either missing the plain
            // worker path is used.
            if (keyFor != null && augmentCandidate != null) {
                processor.submitCoalescing(
                    source,
                    entry,
                    canCommit,
                    decideWorkRequirements,
                    onBatch,
                    keyFor,
                    augmentCandidate,
                    expansions,
                    expansionContext,
                    { token: WorkToken ->
                        cancelWorkerBatch(token)
                        // Old work replaced by a compatible newer submission has its worker
                        // stopped before the caller hears of it.
                        onCompatibleOldWorkToken(token)
                    },
                    onCoalescingFact,
                    onBatchTerminal,
                )
            } else {
                processor.submitWithWorker(source, entry, canCommit, decideWorkRequirements, onBatch, onBatchTerminal)
            }
        }
        if (!submitted) notifyDestroyed(onTerminal)
        return submitted
    }

    private fun dispatchWorkerBatch(
        batch: WorkBatch,
        worker: SraRecyclerWorkerExecutor.Worker,
        onPrepared: (CellPrepareToken, DrePrepareResult) -> Unit,
    ) {
        val handle = SraRecyclerWorkerExecutor.dispatch(
            batch = batch,
            worker = worker,
            onPrepared = { token, result ->
                // Artifacts the processor cannot take are handed straight to the caller.
                if (!post { if (!processor.acceptPreparedArtifact(token, result)) onPrepared(token, result) }) {
                    onPrepared(token, result)
                }
            },
            onPrepareFailed = { token, result -> post { processor.rejectPreparedArtifact(token, result) } },
            onDiffed = { token, result -> post { processor.acceptDiffResult(token, result) } },
            onDiffFailed = { token, result -> post { processor.rejectDiffResult(token, result) } },
        )
        // The handle is stored before the ownership check, so a token already released in the
        // meantime is cancelled at once rather than leaking a running worker.
        workerHandles[batch.token] = handle
        if (!processor.isTokenOwned(batch.token)) cancelWorkerBatch(batch.token)
    }

    private fun cancelWorkerBatch(token: WorkToken) {
        // remove then cancel makes repeat cancels for the same token a no-op.
        workerHandles.remove(token)?.cancel()
    }

    fun destroy(afterStop: () -> Unit = {}) {
        if (destroyed) return
        destroyed = true
        handler.post {
            try {
                processor.destroy()
                // Destroy drains held-back tasks too, so callers waiting on them still get run,
                // each seeing destroyed as true and cancelling its own terminal.
                initialWidthReady = true
                while (awaitingWidth.isNotEmpty()) awaitingWidth.removeFirst().invoke()
            } finally {
                // afterStop failures are swallowed so the looper still quits.
                runCatching(afterStop)
                // quitSafely lets messages already due finish, but anything posted later is
                // dropped, which post guards against through the destroyed flag.
                thread.quitSafely()
            }
        }
    }

    // Tasks are held back until the initial width is known.
    private fun post(task: () -> Unit): Boolean {
        if (destroyed) return false
        return handler.post {
            // Until the initial width is known, tasks queue in awaitingWidth in arrival order and
            // replay in that same order once the width arrives or destroy runs.
            if (initialWidthReady) task() else awaitingWidth.addLast(task)
        }
    }

    private fun notifyDestroyed(onTerminal: (Terminal) -> Unit) {
        // Builds a synthetic token one step past the last committed one; with no commit the fields
        // come out as 1, 1, 1 and source version 0.
        val base = processor.committedSnapshot()?.token
        val token = WorkToken(
            recyclerInstanceId,
            (base?.cmdProcessorGeneration ?: 0L) + 1L,
            (base?.sessionEpoch ?: 0L) + 1L,
            1L + (base?.sourceVersion ?: 0L),
            nextRejectedMutationId.getAndDecrement(),
            base?.sourceVersion ?: 0L,
        )
        // Errors from the callback are swallowed so destroy handling is not interrupted.
        runCatching { onTerminal(Terminal.Cancelled(token, CancellationReason.PROCESSOR_DESTROYED)) }
    }

    private fun Terminal.workToken(): WorkToken = when (this) {
        is Terminal.Completed -> token
        is Terminal.Committed -> this.committed.token
        is Terminal.Failed -> token
        is Terminal.Cancelled -> token
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun acceptPreparedArtifact(thread: SraRecyclerCmdProcessorThread, token: CellPrepareToken, result: DrePrepareResult, onPrepared: (CellPrepareToken, DrePrepareResult) -> Unit) {
            // Artifacts the processor cannot take are handed straight to the caller.
            if (!thread.processor.acceptPreparedArtifact(token, result)) onPrepared(token, result)
        }
        @JvmStatic
        fun ignoreCoalescingFact(fact: CoalescingFact) {}
        @JvmStatic
        fun noop() {}
        @JvmStatic
        fun ignorePreparedResult(token: CellPrepareToken, result: DrePrepareResult) {}
        @JvmStatic
        fun ignoreRenderCommitted(committed: RenderCommitted) {}
        @JvmStatic
        fun ignoreWorkToken(token: WorkToken) {}
    }
}
