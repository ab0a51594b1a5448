package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.transaction.AcceptedSnapshot
import com.dalveren.dre.sra.container.recycler.v2.transaction.BarrierBatch
import com.dalveren.dre.sra.container.recycler.v2.transaction.CancellationReason
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.CoalescingFact
import com.dalveren.dre.sra.container.recycler.v2.transaction.CommandCancellation
import com.dalveren.dre.sra.container.recycler.v2.transaction.CommitBatch
import com.dalveren.dre.sra.container.recycler.v2.transaction.CommittedSnapshot
import com.dalveren.dre.sra.container.recycler.v2.transaction.DiffToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.RenderCommitQuality
import com.dalveren.dre.sra.container.recycler.v2.transaction.RenderCommitted
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerTransactionCandidate
import com.dalveren.dre.sra.container.recycler.v2.transaction.Terminal
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkBatch
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkRequirements
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicReference

internal class SraRecyclerCmdProcessor(
    private val recyclerInstanceId: Long,
    private val onRenderCommitted: (RenderCommitted) -> Unit = {},
    private var attached: Boolean = true,
) {
    enum class Phase {
        ACCEPTED,
        PREPARING,
        AWAITING_WORK,
        READY_TO_COMMIT,
        AWAITING_HOST,
        AWAITING_NATIVE_DISPATCH,
        AWAITING_LAYOUT_STABLE,
        AWAITING_PRESENTATION,
        AWAITING_BARRIER_COMPLETION,
    }

    private companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun noopBarrierBatch(batch: WorkBatch) {}
        @JvmStatic
        fun noopSubmitBatch(batch: WorkBatch) {}
        @JvmStatic
        fun noopCoalescingFact(fact: CoalescingFact) {}
        @JvmStatic
        fun noopEnqueueFact(fact: CoalescingFact) {}
        @JvmStatic
        fun noopCommitBatch(batch: CommitBatch) {}
        @JvmStatic
        fun noopRenderCommitted(committed: RenderCommitted) {}
        @JvmStatic
        fun noopEnqueueToken(token: WorkToken) {}
        @JvmStatic
        fun noopCoalescingToken(token: WorkToken) {}
        @JvmStatic
        fun emptySubmitRequirements(token: WorkToken, committed: CommittedSnapshot?, candidate: SraRecyclerTransactionCandidate): WorkRequirements = WorkRequirements()
        @JvmStatic
        fun emptyBarrierRequirements(token: WorkToken, committed: CommittedSnapshot?, candidate: SraRecyclerTransactionCandidate): WorkRequirements = WorkRequirements()
        @JvmStatic
        fun nullCandidate(token: WorkToken, accepted: AcceptedSnapshot?): SraRecyclerTransactionCandidate? = null

        val PRESENTATION_PHASES = setOf(
            Phase.READY_TO_COMMIT,
            Phase.AWAITING_HOST,
            Phase.AWAITING_NATIVE_DISPATCH,
            Phase.AWAITING_LAYOUT_STABLE,
            Phase.AWAITING_PRESENTATION,
        )

    }

    data class Pending(
        val operation: String,
        val prepare: (WorkToken, AcceptedSnapshot?) -> SraRecyclerTransactionCandidate?,
        val dispatchCommit: (CommitBatch) -> Unit,
        val terminalObservers: List<(Terminal) -> Unit>,
        val workRequirements: (WorkToken, CommittedSnapshot?, SraRecyclerTransactionCandidate) -> WorkRequirements,
        val dispatchWork: (WorkBatch) -> Unit,
        val coalescingKey: String? = null,
        val mergeCandidate: ((WorkToken, SraRecyclerTransactionCandidate) -> SraRecyclerTransactionCandidate?)? = null,
        val idempotencyKey: Any? = null,
        val queueReplacementKey: Any? = null,
        val onSuperseded: (WorkToken) -> Unit = {},
        val onCoalesced: (CoalescingFact) -> Unit = {},
        val dispatchBarrier: ((BarrierBatch) -> Unit)? = null,
        val interruptionKey: String? = null,
        val concurrentBarrier: Boolean = false,
    ) {
        companion object {
            // Static forms of the default hooks, for the Java function adapters beside the processor.
            @JvmStatic
            fun noopPendingFact(fact: CoalescingFact) {}
            @JvmStatic
            fun noopPendingToken(token: WorkToken) {}
        }
    }

    data class OwnershipSnapshot(
        val activeToken: WorkToken?,
        val inFlightTokens: Set<WorkToken>,
    ) {
        fun owns(token: WorkToken): Boolean = token == activeToken || token in inFlightTokens

        companion object {
            val EMPTY = OwnershipSnapshot(activeToken = null, inFlightTokens = emptySet())
        }
    }

    data class PendingHostObservation(
        val coalescingKey: String?,
        val publish: (CommittedSnapshot?) -> Unit,
    )

    data class Active(
        var pending: Pending,
        val token: WorkToken,
        val previousPresented: CommittedSnapshot?,
        val acceptedBase: AcceptedSnapshot?,
        var candidate: SraRecyclerTransactionCandidate? = null,
        var phase: Phase = Phase.ACCEPTED,
        var suspendedPresentationPhase: Phase? = null,
        var requiredPrepareTokens: Set<CellPrepareToken> = emptySet(),
        var retainedPrepareTokens: Set<CellPrepareToken> = emptySet(),
        var requiredDiffToken: DiffToken? = null,
        val prepareResults: MutableMap<CellPrepareToken, DrePrepareResult> = mutableMapOf(),
        var diffPlan: SraRecyclerDiffPlan? = null,
    )

    private var accepted: AcceptedSnapshot? = null
    private var committed: CommittedSnapshot? = null
    private var committedIdempotencyKey: Any? = null
    private val pending = ArrayDeque<Pending>()
    private var active: Active? = null
    private val pendingHostObservations = ArrayDeque<PendingHostObservation>()
    private val inFlightBarriers = linkedMapOf<WorkToken, Pair<Pending, CommittedSnapshot?>>()
    private var generation = 1L
    private var sessionEpoch = 1L
    private var nextMutationId = 1L
    // Snapshots published for lock-free reads.
    private val publishedAccepted = AtomicReference<AcceptedSnapshot?>(null)
    private val publishedCommitted = AtomicReference<CommittedSnapshot?>(null)
    // Active token and in-flight barrier tokens, published together as one ownership set.
    private val publishedOwnership = AtomicReference(OwnershipSnapshot.EMPTY)

    /** Lock-free reads of the published snapshots. */
    fun acceptedSnapshot(): AcceptedSnapshot? = publishedAccepted.get()
    fun committedSnapshot(): CommittedSnapshot? = publishedCommitted.get()
    fun activeToken(): WorkToken? = publishedOwnership.get().activeToken

    fun isTokenOwned(token: WorkToken): Boolean = publishedOwnership.get().owns(token)

    /** Captures the current ownership snapshot as a token predicate for tests. */
    internal fun ownershipSnapshotForTest(): (WorkToken) -> Boolean {
        val snapshot = publishedOwnership.get()
        return SraRecyclerCmdProcessorOwnershipSnapshotForTestClosure(snapshot)
    }

    /** Submits a command that needs no worker results before commit. */
    fun submit(
        operation: String,
        prepare: (WorkToken, AcceptedSnapshot?) -> SraRecyclerTransactionCandidate?,
        dispatchCommit: (CommitBatch) -> Unit,
        onTerminal: (Terminal) -> Unit,
    ) {
        enqueue(
            operation = operation,
            prepare = prepare,
            dispatchCommit = dispatchCommit,
            onTerminal = onTerminal,
            workRequirements = { _, _, _ -> WorkRequirements() },
            dispatchWork = {},
        )
    }

    /** Submits a command whose candidate requires worker-produced prepare and diff results. */
    fun submitWithWorker(
        operation: String,
        prepare: (WorkToken, AcceptedSnapshot?) -> SraRecyclerTransactionCandidate?,
        dispatchCommit: (CommitBatch) -> Unit,
        workRequirements: (WorkToken, CommittedSnapshot?, SraRecyclerTransactionCandidate) -> WorkRequirements,
        dispatchWork: (WorkBatch) -> Unit,
        onTerminal: (Terminal) -> Unit,
    ) {
        enqueue(
            operation = operation,
            prepare = prepare,
            dispatchCommit = dispatchCommit,
            onTerminal = onTerminal,
            workRequirements = workRequirements,
            dispatchWork = dispatchWork,
        )
    }

    /**
     * A single FIFO boundary that interrupts matching commands before it is queued and does not
     * prepare or commit a render candidate. It is serialized through the same active-barrier
     * completion path as a render transaction.
     */
    fun submitBarrier(
        operation: String,
        interruptionKey: String? = null,
        concurrentBarrier: Boolean = false,
        dispatchBarrier: (BarrierBatch) -> Unit,
        onTerminal: (Terminal) -> Unit,
    ) {
        val barrier = Pending(
            operation = operation,
            prepare = { _, _ -> null },
            dispatchCommit = {},
            terminalObservers = listOf(onTerminal),
            workRequirements = { _, _, _ -> WorkRequirements() },
            dispatchWork = {},
            dispatchBarrier = dispatchBarrier,
            interruptionKey = interruptionKey,
            concurrentBarrier = concurrentBarrier,
        )
        // Interruption happens before the barrier is queued, so the barrier never cancels itself
        // even when it carries the same key.
        interruptionKey?.let(::interruptMatching)
        pending.add(barrier)
        drain()
    }

    /**
     * Submits a render command whose terminal is reported via [onTerminal]. A command with the
     * same [coalescingKey] may merge into the active one while it is still awaiting work or a host.
     */
    fun submitCoalescing(
        operation: String,
        prepare: (WorkToken, AcceptedSnapshot?) -> SraRecyclerTransactionCandidate?,
        dispatchCommit: (CommitBatch) -> Unit,
        workRequirements: (WorkToken, CommittedSnapshot?, SraRecyclerTransactionCandidate) -> WorkRequirements,
        dispatchWork: (WorkBatch) -> Unit,
        coalescingKey: String,
        mergeCandidate: (WorkToken, SraRecyclerTransactionCandidate) -> SraRecyclerTransactionCandidate?,
        idempotencyKey: Any? = null,
        queueReplacementKey: Any? = null,
        onSuperseded: (WorkToken) -> Unit = {},
        onCoalesced: (CoalescingFact) -> Unit = {},
        onTerminal: (Terminal) -> Unit,
    ) {
        enqueue(
            operation = operation,
            prepare = prepare,
            dispatchCommit = dispatchCommit,
            onTerminal = onTerminal,
            workRequirements = workRequirements,
            dispatchWork = dispatchWork,
            coalescingKey = coalescingKey,
            mergeCandidate = mergeCandidate,
            idempotencyKey = idempotencyKey,
            queueReplacementKey = queueReplacementKey,
            onSuperseded = onSuperseded,
            onCoalesced = onCoalesced,
        )
    }

    private fun enqueue(
        operation: String,
        prepare: (WorkToken, AcceptedSnapshot?) -> SraRecyclerTransactionCandidate?,
        dispatchCommit: (CommitBatch) -> Unit,
        onTerminal: (Terminal) -> Unit,
        workRequirements: (WorkToken, CommittedSnapshot?, SraRecyclerTransactionCandidate) -> WorkRequirements,
        dispatchWork: (WorkBatch) -> Unit,
        coalescingKey: String? = null,
        mergeCandidate: ((WorkToken, SraRecyclerTransactionCandidate) -> SraRecyclerTransactionCandidate?)? = null,
        idempotencyKey: Any? = null,
        queueReplacementKey: Any? = null,
        onSuperseded: (WorkToken) -> Unit = {},
        onCoalesced: (CoalescingFact) -> Unit = {},
    ) {
        val request = Pending(
            operation = operation,
            prepare = prepare,
            dispatchCommit = dispatchCommit,
            terminalObservers = listOf(onTerminal),
            workRequirements = workRequirements,
            dispatchWork = dispatchWork,
            coalescingKey = coalescingKey,
            mergeCandidate = mergeCandidate,
            idempotencyKey = idempotencyKey,
            queueReplacementKey = queueReplacementKey,
            onSuperseded = onSuperseded,
            onCoalesced = onCoalesced,
        )
        // The shortcut applies only when nothing is running or queued; otherwise the duplicate
        // check waits until drain reaches the request, against whatever has committed by then.
        if (active == null && pending.isEmpty() && isCommittedDuplicate(request)) {
            val current = requireNotNull(committed)
            notifyTerminal(request, Terminal.Completed(current.token, current))
            return
        }
        // Joining or superseding is tried only with an empty queue, so a request can never jump
        // ahead of commands already waiting.
        if (pending.isEmpty() && tryJoinEquivalentActive(request)) {
            return
        }
        // With nothing queued, a same-key command may merge into the active one.
        if (pending.isEmpty() && trySupersedeActive(request)) {
            return
        }
        pending.add(compactQueuedReplacement(request))
        drain()
    }

    /** Joins a command with the active one when both idempotency and coalescing keys match. */
    private fun tryJoinEquivalentActive(request: Pending): Boolean {
        val current = active ?: return false
        if (request.idempotencyKey == null ||
            request.idempotencyKey != current.pending.idempotencyKey ||
            request.coalescingKey == null ||
            request.coalescingKey != current.pending.coalescingKey
        ) {
            return false
        }
        // The new observers go first, but all of them receive the one terminal of the shared
        // active command.
        current.pending = current.pending.copy(
            terminalObservers = request.terminalObservers + current.pending.terminalObservers,
        )
        return true
    }

    private fun compactQueuedReplacement(request: Pending): Pending {
        val key = request.queueReplacementKey ?: return request
        var compacted = request
        // Only a run of same-key requests at the tail is folded. A different key in between stops
        // compaction, so FIFO order across keys holds.
        while (pending.isNotEmpty() && pending.last().queueReplacementKey == key) {
            val replaced = pending.removeLast()
            // The replaced requests' observers are kept, so every caller still gets exactly one
            // terminal from the survivor.
            compacted = compacted.copy(
                terminalObservers = compacted.terminalObservers + replaced.terminalObservers,
            )
        }
        return compacted
    }

    private fun accepts(token: WorkToken, current: Active): Boolean =
        current.phase == Phase.AWAITING_WORK && current.token == token

    private fun beginCandidate(
        current: Active,
        candidate: SraRecyclerTransactionCandidate,
    ) {
        current.candidate = candidate
        // The candidate becomes the accepted base before any worker runs, so a later prepare or
        // merge builds on it rather than on the last committed state.
        val builtAccepted = AcceptedSnapshot(current.token, candidate.composition)
        accepted = builtAccepted
        publishedAccepted.set(builtAccepted)
        val requirements = current.pending.workRequirements(current.token, current.previousPresented, candidate)
        current.requiredPrepareTokens = requirements.prepare.mapTo(linkedSetOf()) { requirement ->
            CellPrepareToken(
                work = current.token,
                dreKey = requirement.dreKey,
                templateType = requirement.templateType,
                contentHash = requirement.contentHash,
                layoutHash = requirement.layoutHash,
                cellWidthSpecPx = requirement.cellWidthSpecPx,
                mode = requirement.mode,
                vnodeReuseKey = requirement.vnodeReuseKey,
            )
        }
        current.retainedPrepareTokens = requirements.retainedPreparedTokens
        current.requiredDiffToken = requirements.diff?.let {
            DiffToken(
                work = current.token,
                oldItemsFingerprint = it.oldItemsFingerprint,
                newItemsFingerprint = it.newItemsFingerprint,
            )
        }
        // With no prepare or diff work, the phase is still PREPARING, which is the state
        // dispatchCommitIfWorkComplete accepts.
        if (current.requiredPrepareTokens.isEmpty() && current.requiredDiffToken == null) {
            dispatchCommitIfWorkComplete(current)
        } else {
            // The phase must be AWAITING_WORK before dispatchWork runs, because a worker may
            // answer synchronously and accepts() only admits results in that phase.
            current.phase = Phase.AWAITING_WORK
            current.pending.dispatchWork(
                WorkBatch(
                    token = current.token,
                    previous = current.previousPresented,
                    candidate = candidate,
                    prepareTokens = current.requiredPrepareTokens,
                    diffToken = current.requiredDiffToken,
                ),
            )
        }
    }

    private fun coalesceQueuedMutationSegment() {
        while (pending.isNotEmpty()) {
            val current = active ?: return
            val queued = pending.first()
            // Merging is allowed only before any commit batch leaves for the host. A
            // host-suspended command counts only if it stalled right at READY_TO_COMMIT.
            val mutableBeforeCommit =
                current.phase == Phase.AWAITING_WORK || canMergeWhileAwaitingHost(current)
            if (!mutableBeforeCommit ||
                queued.coalescingKey == null ||
                queued.coalescingKey != current.pending.coalescingKey ||
                queued.mergeCandidate == null
            ) {
                return
            }
            pending.removeFirst()
            // If supersede declines, the request goes back to the head so it keeps its place in
            // order.
            if (!trySupersedeActive(queued)) {
                pending.addFirst(queued)
                return
            }
        }
    }

    private fun canMergeWhileAwaitingHost(current: Active) =
        current.phase == Phase.AWAITING_HOST &&
            current.suspendedPresentationPhase == Phase.READY_TO_COMMIT

    fun acceptPreparedArtifact(token: CellPrepareToken, result: com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult): Boolean {
        val current = active ?: return false
        // A result is taken only once, only for a required token and only while awaiting work.
        // Late, stale or repeated results return false and change nothing.
        if (!accepts(token.work, current) ||
            token !in current.requiredPrepareTokens ||
            current.prepareResults.containsKey(token)
        ) return false
        current.prepareResults[token] = result
        dispatchCommitIfWorkComplete(current)
        return true
    }

    fun rejectPreparedArtifact(token: CellPrepareToken, throwable: Throwable? = null): Boolean =
        failWorkerResult(token.work, token in (active?.requiredPrepareTokens ?: emptySet()), throwable)

    fun acceptDiffResult(token: DiffToken, plan: SraRecyclerDiffPlan): Boolean {
        val current = active ?: return false
        if (!accepts(token.work, current) || token != current.requiredDiffToken || current.diffPlan != null) return false
        current.diffPlan = plan
        dispatchCommitIfWorkComplete(current)
        return true
    }

    fun rejectDiffResult(token: DiffToken, throwable: Throwable? = null): Boolean =
        failWorkerResult(
            token.work,
            token == active?.requiredDiffToken,
            throwable,
        )

    private fun failWorkerResult(token: WorkToken, ownedByActive: Boolean, throwable: Throwable?): Boolean {
        val current = active ?: return false
        if (!ownedByActive || !accepts(token, current)) return false
        fail(token, throwable)
        return true
    }

    private fun dispatchCommitIfWorkComplete(current: Active) {
        // The identity check stops a stale Active, replaced by a supersede or retired during a
        // callback, from being committed.
        if (active !== current ||
            (current.phase != Phase.PREPARING && current.phase != Phase.AWAITING_WORK) ||
            current.prepareResults.size != current.requiredPrepareTokens.size ||
            (current.requiredDiffToken != null && current.diffPlan == null)
        ) return
        current.phase = Phase.READY_TO_COMMIT
        // While detached, the commit is parked in AWAITING_HOST with READY_TO_COMMIT recorded,
        // which keeps it mergeable until attach.
        if (!attached) {
            current.suspendedPresentationPhase = Phase.READY_TO_COMMIT
            current.phase = Phase.AWAITING_HOST
            return
        }
        dispatchPreparedCommit(current)
    }

    private fun dispatchPreparedCommit(current: Active) {
        if (active !== current || !attached ||
            (current.phase != Phase.READY_TO_COMMIT && current.phase != Phase.AWAITING_HOST)
        ) return
        val candidate = current.candidate ?: return
        current.suspendedPresentationPhase = null
        current.phase = Phase.AWAITING_NATIVE_DISPATCH
        current.pending.dispatchCommit(
            CommitBatch(
                token = current.token,
                previous = current.previousPresented,
                candidate = candidate,
                preparedTokens = current.retainedPrepareTokens + current.prepareResults.keys,
                prepareResults = current.prepareResults.toMap(),
                diffResult = current.diffPlan,
            ),
        )
    }

    fun attach() {
        attached = true
        val current = active
        if (current?.phase == Phase.AWAITING_HOST) {
            dispatchPreparedCommit(current)
        } else {
            drain()
        }
    }

    fun detach() {
        attached = false
        pendingHostObservations.clear()
        val current = active
        var startedBarrier: Active? = null
        // Only a barrier is dropped on detach. A render command keeps its place and waits for the
        // host again.
        if (current?.pending?.dispatchBarrier != null) {
            startedBarrier = revokeActive()
        }
        // In-flight barriers are cancelled once the host detaches; ownership is republished
        // before their terminals are delivered.
        val inFlight = cancelAllInFlightBarriers()
        // Ownership is republished before any terminal runs, so callbacks never see cancelled
        // tokens as still owned.
        publishOwnership()
        for ((token, barrier) in inFlight) {
            notifyTerminal(barrier.first, Terminal.Cancelled(token, CancellationReason.HOST_DETACHED))
        }
        if (startedBarrier != null) {
            try {
                notifyTerminal(
                    startedBarrier.pending,
                    Terminal.Cancelled(startedBarrier.token, CancellationReason.HOST_DETACHED),
                )
            } finally {
                // drain runs in finally so a throwing observer cannot leave the queue stalled
                // after the barrier is gone.
                drain()
            }
        } else if (current != null && current.phase in PRESENTATION_PHASES) {
            current.suspendedPresentationPhase = current.phase
            current.phase = Phase.AWAITING_HOST
        }
        // When a barrier was cancelled, the finally block has already drained, so this avoids a
        // second drain.
        if (startedBarrier == null) drain()
    }

    fun renderCommitted(token: WorkToken, quality: RenderCommitQuality = RenderCommitQuality.FRAME_DRAWN_FALLBACK) {
        val current = active ?: return
        // Presentation is accepted only after native dispatch and layout-stable acks have moved
        // the phase in order; earlier calls are ignored.
        if (current.token != token || current.phase != Phase.AWAITING_PRESENTATION) return
        val candidate = current.candidate ?: return
        // Releases the render seeds the committed candidate did not consume.
        candidate.releaseUnconsumedRenderSeeds()
        val builtCommitted = CommittedSnapshot(token, candidate)
        committed = builtCommitted
        committedIdempotencyKey = current.pending.idempotencyKey
        publishedCommitted.set(builtCommitted)
        // A visible commit establishes the accepted base.
        accepted = AcceptedSnapshot(token, candidate.composition)
        publishedAccepted.set(accepted)
        val committed = RenderCommitted(token, current.previousPresented, builtCommitted, quality)
        // Active is cleared before callbacks, so a submit made from inside onRenderCommitted is
        // queued rather than merged into the retired command.
        active = null
        publishOwnership()
        // drain() runs in `finally`, so a throwing callout cannot wedge the queue behind a
        // retired token.
        try {
            val publishFailure = runCatching { onRenderCommitted(committed) }.exceptionOrNull()
            if (publishFailure != null) SraRecyclerV2ErrorReporter.report("processor.renderCommitted", publishFailure)
            notifyTerminal(current.pending, Terminal.Committed(committed))
        } finally {
            drain()
        }
    }

    /** Cancels queued and active commands carrying [interruptionKey], then drains. */
    fun interrupt(interruptionKey: String) {
        interruptMatching(interruptionKey)
        drain()
    }

    private fun interruptMatching(interruptionKey: String) {
        val iterator = pending.iterator()
        while (iterator.hasNext()) {
            val queued = iterator.next()
            if (queued.interruptionKey == interruptionKey) {
                iterator.remove()
                // A queued command has no token yet, so one is minted for its terminal without
                // advancing the source version.
                notifyTerminal(queued, Terminal.Cancelled(nextToken(advanceSource = false), CancellationReason.INTERRUPTED))
            }
        }
        val current = active
        if (current != null && current.pending.interruptionKey == interruptionKey) {
            // Render seeds are released before the terminal, so observers never run while the
            // discarded candidate still holds them.
            releaseCandidate(current)
            active = null
            publishOwnership()
            notifyTerminal(current.pending, Terminal.Cancelled(current.token, CancellationReason.INTERRUPTED))
        }
    }

    fun invalidateSession() {
        cancelSession(
            reason = CancellationReason.SESSION_INVALIDATED,
            attached = true,
            committedAlreadyDestroyed = true,
        )
    }

    fun destroy() {
        cancelSession(
            reason = CancellationReason.PROCESSOR_DESTROYED,
            attached = false,
            committedAlreadyDestroyed = true,
        )
    }

    private fun notifyTerminal(pending: Pending, terminal: Terminal) {
        pending.terminalObservers.forEach { observer ->
            // Per-item isolation: a throwing observer must not skip later ones.
            runCatching { observer(terminal) }.onFailure {
                SraRecyclerV2ErrorReporter.report("processor.terminalObserver", it)
            }
        }
    }

    /**
     * Queues an observation of the committed snapshot, replacing the latest queued one with the
     * same [coalescingKey]. Observations are published once the processor is attached and idle.
     */
    fun publishHostObservation(coalescingKey: String? = null, publish: (CommittedSnapshot?) -> Unit) {
        if (coalescingKey != null) {
            // The search runs newest first and stops at the first keyless observation. That
            // observation acts as an ordering fence that same-key replacements never cross.
            val iterator = pendingHostObservations.descendingIterator()
            while (iterator.hasNext()) {
                val existing = iterator.next()
                if (existing.coalescingKey == null) break
                if (existing.coalescingKey != coalescingKey) continue
                iterator.remove()
                break
            }
        }
        pendingHostObservations.add(PendingHostObservation(coalescingKey, publish))
        drain()
    }

    private fun publishStableHostObservations() {
        // Observations publish only when attached, idle and with an empty queue, so they always
        // see a settled committed snapshot.
        while (attached && active == null && pending.isEmpty() && pendingHostObservations.isNotEmpty()) {
            val observation = pendingHostObservations.removeFirst()
            runCatching { observation.publish(committed) }.onFailure {
                SraRecyclerV2ErrorReporter.report("processor.hostObservation", it)
            }
        }
    }

    private fun publishOwnership() {
        publishedOwnership.set(OwnershipSnapshot(active?.token, inFlightBarriers.keys.toSet()))
    }

    private fun drain() {
        if (active != null) return
        if (pending.isEmpty()) {
            publishStableHostObservations()
            return
        }
        val request = pending.removeFirst()
        // The idempotency check runs again at dequeue, because a command ahead of this one may
        // have committed the same key meanwhile.
        if (isCommittedDuplicate(request)) {
            val current = requireNotNull(committed)
            notifyTerminal(request, Terminal.Completed(current.token, current))
            drain()
            return
        }
        // A barrier found while detached is cancelled without being started, and the next request
        // is tried.
        if (!attached && request.dispatchBarrier != null) {
            notifyTerminal(
                request,
                Terminal.Cancelled(nextToken(advanceSource = false), CancellationReason.HOST_DETACHED),
            )
            drain()
            return
        }
        val isBarrier = request.dispatchBarrier != null
        // Barriers keep the source version unchanged; only render commands advance it. Example:
        // with accepted sourceVersion 7, a render gets 8 and a barrier gets 7.
        val token = nextToken(advanceSource = !isBarrier)
        val current = Active(
            pending = request,
            token = token,
            previousPresented = committed,
            acceptedBase = accepted,
        )
        active = current
        publishOwnership()
        try {
            if (isBarrier) {
                current.phase = Phase.AWAITING_BARRIER_COMPLETION
                if (request.concurrentBarrier) {
                    // A concurrent barrier moves into the in-flight set and frees the active slot
                    // before dispatch, so later commands can run alongside it.
                    registerInFlightBarrier(token, request to committed)
                    active = null
                    publishOwnership()
                }
                // Dispatch runs after ownership is published, so a synchronous completeBarrier
                // finds the token either active or in flight.
                request.dispatchBarrier!!.invoke(BarrierBatch(token, committed))
                if (request.concurrentBarrier) drain()
                return
            }
            current.phase = Phase.PREPARING
            // A null candidate fails the command with no throwable.
            val prepared = request.prepare(token, current.acceptedBase) ?: return fail(token)
            beginCandidate(current, prepared)
            // A same-key command may merge only while its predecessor has neither committed on
            // the host nor produced a receipt. Other commands remain ordered behind it.
            coalesceQueuedMutationSegment()
        } catch (cancellation: CommandCancellation) {
            // A CommandCancellation thrown by prepare or the work callbacks becomes a Cancelled
            // terminal instead of Failed.
            cancelActive(token, cancellation.reason)
        } catch (throwable: Throwable) {
            SraRecyclerV2ErrorReporter.report("processor.begin", throwable)
            fail(token, throwable)
        }
    }

    private fun cancelActive(token: WorkToken, reason: CancellationReason) {
        val current = active ?: return
        if (current.token != token) return
        revokeActive()
        publishOwnership()
        try {
            notifyTerminal(current.pending, Terminal.Cancelled(token, reason))
        } finally {
            drain()
        }
    }

    fun nativeDispatchAck(token: WorkToken): Boolean {
        val current = active ?: return false
        if (current.token != token || current.phase != Phase.AWAITING_NATIVE_DISPATCH) return false
        current.phase = Phase.AWAITING_LAYOUT_STABLE
        return true
    }

    fun layoutStable(token: WorkToken): Boolean {
        val current = active ?: return false
        if (current.token != token || current.phase != Phase.AWAITING_LAYOUT_STABLE) return false
        current.phase = Phase.AWAITING_PRESENTATION
        return true
    }

    fun fail(token: WorkToken, throwable: Throwable? = null) {
        val current = active
        if (current != null && current.token == token) {
            releaseCandidate(current)
            active = null
            publishOwnership()
            try {
                notifyTerminal(current.pending, Terminal.Failed(token, throwable))
            } finally {
                drain()
            }
            return
        }
        // A token that is not active may belong to a concurrent barrier; an unknown token is
        // ignored.
        val barrier = removeInFlightBarrier(token) ?: return
        try {
            notifyTerminal(barrier.first, Terminal.Failed(token, throwable))
        } finally {
            drain()
        }
    }

    fun completeBarrier(token: WorkToken): Boolean {
        val barrier = active
        if (barrier != null && barrier.token == token) {
            // The barrier phase check keeps a render command with the same token from being
            // completed here.
            if (barrier.phase != Phase.AWAITING_BARRIER_COMPLETION) return false
            active = null
            publishOwnership()
            try {
                notifyTerminal(barrier.pending, Terminal.Completed(token, barrier.previousPresented))
            } finally {
                drain()
            }
            return true
        }
        val completed = removeInFlightBarrier(token) ?: return false
        try {
            // A concurrent barrier reports the committed snapshot captured at its dispatch, not
            // the current one.
            notifyTerminal(completed.first, Terminal.Completed(token, completed.second))
        } finally {
            drain()
        }
        return true
    }

    /** Keeps ownership publication and mutation behind one processor-owned boundary. */
    private fun registerInFlightBarrier(token: WorkToken, barrier: Pair<Pending, CommittedSnapshot?>) {
        inFlightBarriers[token] = barrier
        publishOwnership()
    }

    private fun removeInFlightBarrier(token: WorkToken): Pair<Pending, CommittedSnapshot?>? {
        val removed = inFlightBarriers.remove(token)
        if (removed != null) publishOwnership()
        return removed
    }

    private fun revokeActive(): Active? {
        val current = active ?: return null
        releaseCandidate(current)
        active = null
        return current
    }

    private fun releaseCandidate(current: Active) {
        current.candidate?.releaseUnconsumedRenderSeeds()
    }

    private fun cancelSession(
        reason: CancellationReason,
        attached: Boolean,
        committedAlreadyDestroyed: Boolean,
    ) {
        generation += 1
        sessionEpoch += 1
        this.attached = attached
        // Clearing the key stops a new command from being taken as a duplicate of a commit from
        // the old session.
        if (committedAlreadyDestroyed) committedIdempotencyKey = null
        val current = revokeActive()
        val barriers = cancelAllInFlightBarriers()
        val queued = pending.map { it to nextToken(advanceSource = it.dispatchBarrier == null) }
        pending.clear()
        pendingHostObservations.clear()
        if (committedAlreadyDestroyed) {
            accepted = null
            publishedAccepted.set(null)
        }
        // Ownership is fully retired before user callbacks can immediately queue a restart.
        publishOwnership()
        current?.let { notifyTerminal(it.pending, Terminal.Cancelled(it.token, reason)) }
        for ((token, barrier) in barriers) {
            notifyTerminal(barrier.first, Terminal.Cancelled(token, reason))
        }
        for ((request, token) in queued) {
            notifyTerminal(
                request,
                Terminal.Cancelled(token, reason),
            )
        }
    }

    private fun cancelAllInFlightBarriers(): List<Pair<WorkToken, Pair<Pending, CommittedSnapshot?>>> {
        if (inFlightBarriers.isEmpty()) return emptyList()
        return inFlightBarriers.entries
            .map { (token, barrier) -> token to barrier }
            .also { inFlightBarriers.clear() }
    }

    private fun isCommittedDuplicate(request: Pending) =
        request.dispatchBarrier == null &&
            request.idempotencyKey != null &&
            request.idempotencyKey == committedIdempotencyKey &&
            committed != null

    private fun trySupersedeActive(request: Pending): Boolean {
        val current = active ?: return false
        val merge = request.mergeCandidate ?: return false
        if (request.coalescingKey == null || request.coalescingKey != current.pending.coalescingKey) {
            return false
        }
        if (current.phase != Phase.AWAITING_WORK && !canMergeWhileAwaitingHost(current)) {
            // Past the mergeable phases; keep ordinary FIFO order.
            return false
        }
        val previous = current.candidate ?: return false
        // The replacement token is minted before merging, so a failed or cancelled merge still
        // reports a distinct token. Returning true means the request is used up either way.
        val token = nextToken()
        val merged = try {
            merge(token, previous)
        } catch (cancellation: CommandCancellation) {
            notifyTerminal(request, Terminal.Cancelled(token, cancellation.reason))
            return true
        } catch (throwable: Throwable) {
            SraRecyclerV2ErrorReporter.report("processor.merge", throwable)
            notifyTerminal(request, Terminal.Failed(token, throwable))
            return true
        } ?: run {
            notifyTerminal(request, Terminal.Failed(token, null))
            return true
        }
        // The replacement inherits the superseded command's observers, so earlier callers are
        // answered by the merged result.
        val replacement = request.copy(
            terminalObservers = request.terminalObservers + current.pending.terminalObservers,
        )
        val replacementActive = Active(
            pending = replacement,
            token = token,
            previousPresented = current.previousPresented,
            acceptedBase = accepted,
        )
        // Retire the old work ticket before observers can queue the successor.
        releaseCandidate(current)
        active = null
        publishOwnership()
        // Between the two publishes, neither token is owned, so work from the old ticket is
        // rejected before the successor becomes visible.
        runCatching { current.pending.onSuperseded(current.token) }
        active = replacementActive
        publishOwnership()
        runCatching {
            request.onCoalesced(
                CoalescingFact(
                    supersededToken = current.token,
                    replacementToken = token,
                    activeOperation = current.pending.operation,
                    incomingOperation = request.operation,
                    commandCount = replacement.terminalObservers.size,
                ),
            )
        }
        try {
            replacementActive.phase = Phase.PREPARING
            beginCandidate(replacementActive, merged)
        } catch (cancellation: CommandCancellation) {
            cancelActive(token, cancellation.reason)
        } catch (throwable: Throwable) {
            SraRecyclerV2ErrorReporter.report("processor.mergeBegin", throwable)
            fail(token, throwable)
        }
        return true
    }

    private fun nextToken(advanceSource: Boolean = true): WorkToken {
        // The accepted version takes priority over committed, so queued renders number past work
        // that is accepted but not yet presented. With neither snapshot, the base is 0.
        val sourceBase = accepted?.token?.sourceVersion ?: committed?.token?.sourceVersion ?: 0L
        return WorkToken(
            recyclerInstanceId = recyclerInstanceId,
            cmdProcessorGeneration = generation,
            sessionEpoch = sessionEpoch,
            sourceVersion = sourceBase + if (advanceSource) 1L else 0L,
            mutationId = nextMutationId++,
            baseCommittedVersion = committed?.token?.sourceVersion ?: 0L,
        )
    }
}
