package com.dalveren.dre.sra.container.recycler.v2.transaction

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerCellMeasureCoordinator
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerCmdProcessorThread
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerCompositeCompiler
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerDiffPlan
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerItemAnimationSpec
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementPolicy
import com.dalveren.dre.sra.container.recycler.v2.createPolicy
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementStrategy
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMutation
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerPrepareConstraintPlanner
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerSpliceExit
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerV2DisplaySnapshotStore
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerV2ErrorReporter
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerVNodeReuseRegistry
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerViewport
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerWorkerExecutor
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCallbacks
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCommit
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCompiler
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPort

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Drives recycler mutations, queries and viewport commands through the processor's actor.
 * Mutations go through diff and prepare workers and then commit to the native host. Queries and
 * scrolls run as barriers that end with exactly one of completeBarrier or fail.
 */
internal class SraRecyclerCommandWorkflow(
    private val processor: SraRecyclerCmdProcessorThread,
    private val renderPort: DreRenderPort,
    private val measurementCoordinator: SraRecyclerCellMeasureCoordinator,
    private val contentWidthPx: () -> Int,
    private val density: () -> Float,
    private val measurementPolicy: () -> SraRecyclerMeasurementPolicy,
    private val nativeHost: () -> SraRecyclerNViewV2?,
    private val displaySnapshotStore: SraRecyclerV2DisplaySnapshotStore,
    private val compiler: SraRecyclerCompositeCompiler = SraRecyclerCompositeCompiler(),
    private val vnodeReuseRegistry: SraRecyclerVNodeReuseRegistry = SraRecyclerVNodeReuseRegistry(),
) {
  private val presentationCompiler = SraRecyclerPresentationCompiler(compiler)
  /**
   * Filled at commit dispatch and read when the transaction commits. Entries are removed on
   * commit, failure, cancellation and release, so a token never outlives its transaction here.
   */
  private val preparedRootKeysByToken = HashMap<WorkToken, Set<String>>()
  private val worker = object : SraRecyclerWorkerExecutor.Worker {
    override fun diff(
      token: DiffToken,
      base: SraRecyclerTransactionCandidate?,
      target: SraRecyclerTransactionCandidate,
    ): SraRecyclerDiffPlan =
      SraRecyclerDiffPlan.calculate(
        oldItems = base?.composition?.normalItems.orEmpty(),
        newItems = target.composition.normalItems,
        oldItemsFingerprint = token.oldItemsFingerprint,
        newItemsFingerprint = token.newItemsFingerprint,
      )

    override fun prepare(
      token: CellPrepareToken,
      target: SraRecyclerTransactionCandidate,
    ): DrePrepareResult {
      // The prepare token must still match the target's item by key, template and both hashes. A
      // mismatch throws inside the worker, so a prepare is never run against stale item data.
      val item = target.composition.normalItems.firstOrNull { it.stableKey == token.dreKey }
          ?: error("missing prepare item ${token.dreKey}")
      require(item.templateType == token.templateType)
      require(item.contentHash == token.contentHash)
      require(item.layoutHash == token.layoutHash)
      // Each prepare call takes a seed for its own item from the candidate's seed store.
      val seed = target.renderSeeds.takeOrCopy(item)
      return when (token.mode) {
        PrepareMode.PREPARE -> renderPort.prepareYogaWithSeed(item, token.cellWidthSpecPx, token, seed)
        PrepareMode.REPREPARE -> renderPort.reprepareYogaWithSeed(item, token.cellWidthSpecPx, token, seed)
      }
    }
  }

  /**
   * Null until the processor has accepted a snapshot. Restoring state reads this string back
   * through restoreCanonicalData.
   */
  fun canonicalDataForStateTransfer(): String? =
      processor.acceptedSnapshot()?.composition?.document?.rawCards?.toJSONString()

  fun currentData(): com.alibaba.fastjson.JSONArray? =
      processor.acceptedSnapshot()?.composition?.document?.rawCards

  fun itemBound(dreKey: String?): SraRecyclerItemBoundResult? {
    // Returns null rather than a not-found result when there is no host or nothing has been
    // published yet.
    nativeHost() ?: return null
    displaySnapshotStore.publishedSnapshot() ?: return null
    return cardBoundResult(dreKey)
  }

  /**
   * Cancels any native scroll first, then interrupts queued or running barriers that share the
   * viewport coalescing key.
   */
  fun interruptViewport() {
    nativeHost()?.viewportController?.cancelViewport(null)
    processor.interrupt(VIEWPORT_INTERRUPTION_KEY)
  }

  fun restoreCanonicalData(canonical: String) {
    // Restore only applies to a fresh workflow. Once any snapshot is accepted or a transaction is
    // active, the incoming canonical data is ignored, so it cannot overwrite newer state.
    if (processor.acceptedSnapshot() != null || processor.activeToken() != null) return
    submit(
        intent = SraRecyclerMutation.Intent.SetAll(canonical),
        disableAnimation = false,
        onCompleted = {},
    )
  }

  fun release() {
    // The registry and the token map belong to the actor thread. Cleanup runs there when it can,
    // and inline only if the actor refuses the task.
    val cleanup = {
      preparedRootKeysByToken.clear()
      vnodeReuseRegistry.clear().forEach(renderPort::invalidatePrepared)
    }
    if (!processor.runOnActorThread(cleanup)) cleanup()
    // Runs outside the cleanup block, so it always happens on the calling thread, whichever thread
    // ran the cleanup.
    renderPort.clearPrepared()
  }

  fun reapplyCommittedComposition() {
    // Recompiles the committed composition with the current measurement policy and presents it
    // with no diff. Use it after host facts change, such as width or policy.
    processor.postHostFact {
      val snapshot = processor.committedSnapshot()?.value
      if (snapshot != null) {
        dispatchCandidateWhenHostReady(compileCandidate(snapshot.composition, measurementPolicy().strategy))
      }
    }
  }

  fun submit(
    intent: SraRecyclerMutation.Intent,
    disableAnimation: Boolean,
    onCancelled: (CancellationReason) -> Unit = {},
    onCompleted: (SraRecyclerCommandCompletion) -> Unit,
  ) {
    // Animated splices skip rebuilding on a new base and skip coalescing. Each one must animate
    // against the exact state it was issued for, so it is not merged with later mutations.
    val animatedSplice = intent.isAnimatedSplice()
    processor.submitWithWorker(
        source = intent.operation,
        entry = { token, accepted -> compileMutation(accepted?.composition, intent, token) },
        augmentCandidate = if (animatedSplice) null else { token, base ->
          compileMutation(base.composition, intent, token)
        },
        decideWorkRequirements = { token, committed, target ->
          val widths = SraRecyclerPrepareConstraintPlanner.widths(
              target.composition,
              contentWidthPx(),
              density(),
          )
          val plan = vnodeReuseRegistry.plan(token, target.composition.normalItems, widths, false)
          WorkRequirements(
              prepare = plan.requirements,
              retainedPreparedTokens = plan.retainedTokens,
              diff = DiffRequirement(
                  oldItemsFingerprint = renderItemsFingerprint(committed?.value?.composition?.normalItems.orEmpty()),
                  newItemsFingerprint = renderItemsFingerprint(target.composition.normalItems),
              ),
          )
        },
        worker = worker,
        onPrepared = { token, _ -> renderPort.invalidatePrepared(token) },
        keyFor = if (animatedSplice) null else MUTATION_COALESCING_KEY,
        expansions = if (intent is SraRecyclerMutation.Intent.SetAll) {
          // Two SetAll commands with the same raw string compare equal as replacements.
          SetAllIdentity(intent.raw)
        } else {
          null
        },
        expansionContext = if (intent is SraRecyclerMutation.Intent.SetAll) {
          SET_ALL_REPLACEMENT_KEY
        } else {
          null
        },
        onCompatibleOldWorkToken = ::discard,
        canCommit = { batch ->
          dispatchCommitWhenHostReady(
              batch = batch,
              operation = intent.operation,
              disableAnimation = disableAnimation,
              itemAnimation = intent.itemAnimation()?.copy(
                  exitStableKeys = batch.candidate.animatedExitStableKeys,
              ),
          )
        },
    ) { terminal ->
      try {
        // Completion callbacks run even if terminal bookkeeping throws. A failure in onCancelled
        // is swallowed so that onCompleted still fires.
        handleTerminal(intent, terminal)
      } finally {
        if (terminal is Terminal.Cancelled) runCatching { onCancelled(terminal.reason) }
        onCompleted(terminal.toCommandCompletion())
      }
    }
  }

  fun submitLoadMorePresentation(
    accepted: () -> Boolean,
    present: (SraRecyclerNViewV2) -> Unit,
  ) {
    // Coalesced under its own key, so a newer load-more presentation can replace one still queued.
    processor.submitBarrier(
        source = LOAD_MORE_PRESENTATION_OPERATION,
        before = LOAD_MORE_PRESENTATION_INTERRUPTION_KEY,
        entry = { batch ->
          if (!accepted()) {
            // Every early return still completes the barrier. Skipping this would leave the
            // processor queue blocked.
            processor.completeBarrier(batch.token)
            return@submitBarrier
          }
          val host = nativeHost()
          if (host == null) {
            processor.completeBarrier(batch.token)
            return@submitBarrier
          }
          val mainSubmitted = host.post {
            // Re-checked on the main thread because acceptance or the host may have changed
            // between the post and the run.
            if (!accepted() || nativeHost() !== host) {
              processor.completeBarrier(batch.token)
              return@post
            }
            runCatching { present(host) }
                .onSuccess {
                  processor.completeBarrier(batch.token)
                }
                .onFailure { error ->
                  SraRecyclerV2ErrorReporter.report("host.apply", error)
                  // A throwing present fails the barrier instead of completing it, so the caller
                  // sees the error as a terminal.
                  processor.fail(batch.token, error)
                }
          }
          if (!mainSubmitted) {
            processor.completeBarrier(batch.token)
          }
        },
        onTerminal = {},
    )
  }

  fun submitAsyncItemBound(
    command: SraRecyclerQueryCommand.AsyncItemBound,
    onComplete: (SraRecyclerCommandCompletion, SraRecyclerItemBoundResult?) -> Unit,
  ) {
    // Written on the main thread and read in onTerminal. It stays null when the barrier fails
    // before a result is set.
    var resultHolder: SraRecyclerItemBoundResult? = null
    processor.submitBarrier(
        source = "getAsyncItemBound",
        afterRendered = true,
        entry = { batch ->
          val committed = batch.committed?.value?.composition
          val hostForPublished = nativeHost()
          if (hostForPublished == null) {
            processor.fail(batch.token, ViewportFailureException(SraRecyclerViewport.Failure.HOST_DETACHED))
            return@submitBarrier
          }
          if (committed == null) {
            processor.fail(batch.token, ViewportFailureException(SraRecyclerViewport.Failure.TARGET_NOT_FOUND))
            return@submitBarrier
          }
          val resolution = SraRecyclerViewport.resolveBoundCard(committed, command.dreKey)
          val revision = committed.document.sourceVersion
          hostForPublished.post {
            // A non-positive density falls back to 1 so the px-to-dp division cannot divide by
            // zero or flip sign.
            val density = density().takeIf { it > 0f } ?: 1f
            // Fails the barrier when the published snapshot moved past the committed revision.
            fun boundForCurrentPublishedSnapshot(): SraRecyclerItemBoundResult? {
              val published = displaySnapshotStore.publishedSnapshot()
              // A null published snapshot does not count as moved. Only a different version fails
              // the query.
              if (published != null && published.sourceVersion != revision) {
                processor.fail(
                    batch.token,
                    ViewportFailureException(SraRecyclerViewport.Failure.TARGET_DELETED),
                )
                return null
              }
              return cardBoundResult(command.dreKey)
            }

            val refreshedResult = boundForCurrentPublishedSnapshot() ?: return@post
            // A bound the host already knows answers the query at once, without scrolling or
            // preparing.
            if (refreshedResult.error == null) {
              resultHolder = refreshedResult
              processor.completeBarrier(batch.token)
              return@post
            }
            when (resolution) {
              is SraRecyclerViewport.BoundResolution.Failed -> {
                // Target does not exist: deliver the failed bound result
                // through onComplete but keep the command itself completed.
                resultHolder = refreshedResult
                processor.completeBarrier(batch.token)
              }
              is SraRecyclerViewport.BoundResolution.Resolved -> {
                // The cell is not laid out yet, so the controller is asked to resolve its bound
                // asynchronously under this barrier's token.
                val viewportController = hostForPublished.viewportController
                viewportController.resolveAsyncBound(
                    token = batch.token,
                    target = resolution.target,
                    onBound = { bound ->
                      resultHolder = SraRecyclerItemBoundResult(
                          topDp = bound.top.toFloat() / density,
                          bottomDp = bound.bottom.toFloat() / density,
                          scrollYDp = hostForPublished.viewportController.scrollOffsetY().toFloat() / density,
                      )
                      processor.completeBarrier(batch.token)
                    },
                    onFailure = { failure ->
                      if (failure == SraRecyclerViewport.Failure.PREPARE_FAILED) {
                        resultHolder = refreshedResult
                        processor.completeBarrier(batch.token)
                      } else {
                        processor.fail(batch.token, ViewportFailureException(failure))
                      }
                    },
                )
              }
            }
          }
        },
        onTerminal = { terminal ->
          val completion = when (terminal) {
            is Terminal.Completed -> SraRecyclerCommandCompletion.Completed
            is Terminal.Cancelled -> SraRecyclerCommandCompletion.Cancelled
            is Terminal.Failed -> SraRecyclerCommandCompletion.Failed(terminal.cause)
            is Terminal.Committed -> SraRecyclerCommandCompletion.Failed(
                IllegalStateException("async bound query cannot produce committed terminal"),
            )
          }
          onComplete(completion, resultHolder)
        },
    )
  }

  fun submitDataByKey(
    command: SraRecyclerQueryCommand.DataByKey,
    onComplete: (SraRecyclerCommandCompletion, com.alibaba.fastjson.JSONObject?) -> Unit,
  ) {
    // Read on the actor thread from the committed document. It is null when nothing is committed
    // or the key lookup finds nothing.
    var result: com.alibaba.fastjson.JSONObject? = null
    processor.submitBarrier(
        source = "getDataByKey",
        entry = { batch ->
          val rawCards = batch.committed?.value?.composition?.document?.rawCards
          result = rawCards?.let { raw ->
            SraRecyclerViewport.dataByKey(raw, command.targetKey, command.nodeDreKey)
          }
          processor.completeBarrier(batch.token)
        },
        onTerminal = { terminal ->
          val completion = when (terminal) {
            is Terminal.Completed -> SraRecyclerCommandCompletion.Completed
            is Terminal.Cancelled -> SraRecyclerCommandCompletion.Cancelled
            is Terminal.Failed -> SraRecyclerCommandCompletion.Failed(terminal.cause)
            is Terminal.Committed -> SraRecyclerCommandCompletion.Failed(
                IllegalStateException("committed query cannot produce committed terminal"),
            )
          }
          onComplete(completion, result)
        },
    )
  }

  fun submit(
    command: SraRecyclerViewportCommand,
    onComplete: (SraRecyclerCommandCompletion, SraRecyclerViewportResult?) -> Unit,
  ) {
    // Set only on a successful scroll, so a failed or cancelled command reports a null result.
    var fact: SraRecyclerViewportResult? = null
    var resolvedTarget: SraRecyclerViewport.Target? = null
    // Cleared at terminal so late main-thread posts and scroll callbacks do nothing after the
    // command has ended.
    val active = AtomicBoolean(true)
    processor.submitBarrier(
        source = command.operation,
        before = VIEWPORT_INTERRUPTION_KEY,
        entry = { batch ->
          val composition = batch.committed?.value?.composition
          val hostForPublished = nativeHost()
          if (composition == null || hostForPublished == null) {
            // No committed composition is also reported as HOST_DETACHED here, not as
            // target-not-found.
            processor.fail(batch.token, ViewportFailureException(SraRecyclerViewport.Failure.HOST_DETACHED))
            return@submitBarrier
          }
          hostForPublished.post {
            // The barrier may have been cancelled or coalesced before the main thread ran this
            // post.
            if (!active.get()) return@post
            val resolution = resolveViewportCommand(composition, command, hostForPublished)
            when (resolution) {
              is SraRecyclerViewport.Resolution.Failed ->
                processor.fail(batch.token, ViewportFailureException(resolution.reason))
              is SraRecyclerViewport.Resolution.Resolved -> {
                resolvedTarget = resolution.target
                hostForPublished.viewportController.scrollToCommittedTarget(
                    token = batch.token,
                    target = resolution.target,
                    topPaddingPx = (command.offsetDp * density()).toInt(),
                    smooth = command.animated,
                    reason = command.operation,
                    onBound = {
                      if (active.get()) {
                        fact = SraRecyclerViewportResult(
                            adapterPosition = resolution.target.adapterPosition,
                            stableKey = resolution.target.stableKey,
                        )
                        processor.completeBarrier(batch.token)
                      }
                    },
                    onFailure = { failure ->
                      processor.fail(batch.token, ViewportFailureException(failure))
                    },
                    stickyOnly = command is SraRecyclerViewportCommand.StickyItem,
                )
              }
            }
          }
        },
        onTerminal = { terminal ->
          active.set(false)
          val completion = when (terminal) {
            is Terminal.Completed -> SraRecyclerCommandCompletion.Completed
            is Terminal.Cancelled -> {
              // Cancelling the native scroll is posted to the main thread and tied to this token,
              // so a newer scroll is not cancelled.
              nativeHost()?.let { currentHost ->
                currentHost.post { currentHost.viewportController.cancelViewport(terminal.token) }
              }
              SraRecyclerCommandCompletion.Cancelled
            }
            is Terminal.Failed -> SraRecyclerCommandCompletion.Failed(terminal.cause)
            is Terminal.Committed -> SraRecyclerCommandCompletion.Failed(
                IllegalStateException("viewport command cannot produce committed terminal"),
            )
          }
          onComplete(completion, fact)
        },
    )
  }

  fun submit(
    command: SraRecyclerAbsoluteViewportCommand,
    onComplete: (SraRecyclerCommandCompletion, SraRecyclerAbsoluteViewportResult) -> Unit,
  ) {
    // Starts at 0. On cancellation it is replaced by the live scroll offset, so a cancelled scroll
    // reports where it stopped.
    var offset = 0
    var async = false
    val active = AtomicBoolean(true)
    processor.submitBarrier(
        source = "scrollTo",
        before = VIEWPORT_INTERRUPTION_KEY,
        entry = { batch ->
          val hostForPublished = nativeHost()
          if (hostForPublished == null) {
            processor.fail(batch.token, ViewportFailureException(SraRecyclerViewport.Failure.HOST_DETACHED))
            return@submitBarrier
          }
          hostForPublished.post {
            if (!active.get()) return@post
            hostForPublished.viewportController.scrollToAbsolute(
                token = batch.token,
                targetY = command.targetY,
                animationMs = command.durationMs,
                onSuccess = { targetY, usedAnimation ->
                  if (active.get()) {
                    offset = targetY
                    async = usedAnimation
                    processor.completeBarrier(batch.token)
                  }
                },
                onFailure = { failure ->
                  processor.fail(batch.token, ViewportFailureException(failure))
                },
            )
          }
        },
        onTerminal = { terminal ->
          active.set(false)
          val cancelled = terminal is Terminal.Cancelled
          if (cancelled) {
            nativeHost()?.let { currentHost ->
              offset = currentHost.viewportController.scrollOffsetY()
              currentHost.post { currentHost.viewportController.cancelViewport(terminal.token) }
            }
          }
          // Anything other than a completed synchronous scroll is reported as async.
          val fact = SraRecyclerAbsoluteViewportResult(
              finalY = offset,
              interrupted = terminal !is Terminal.Completed || async,
          )
          val completion = when (terminal) {
            is Terminal.Completed -> SraRecyclerCommandCompletion.Completed
            is Terminal.Failed -> SraRecyclerCommandCompletion.Failed(terminal.cause)
            is Terminal.Cancelled -> SraRecyclerCommandCompletion.Cancelled
            is Terminal.Committed -> SraRecyclerCommandCompletion.Failed(
                IllegalStateException("absolute viewport command cannot produce committed terminal"),
            )
          }
          onComplete(completion, fact)
        },
    )
  }

  private fun cardBoundResult(dreKey: String?): SraRecyclerItemBoundResult {
    // Bounds are stored in pixels and returned in dp. For example, top 300px at density 3 gives
    // 100f.
    val density = density().takeIf { it > 0f } ?: 1f
    // A null or blank key is never looked up and goes straight to the not-found result.
    val resolved = dreKey
        ?.takeIf(String::isNotBlank)
        ?.let(displaySnapshotStore::resolveBound)
    // Not-found is returned as a result with an error string and zero bounds, not as an exception.
    // The scroll value is still live.
    return if (resolved == null) SraRecyclerItemBoundResult(
        topDp = 0f,
        bottomDp = 0f,
        scrollYDp = (displaySnapshotStore.liveScrollOffset() / density).toFloat(),
        error = "getItemBound: item with dreKey = $dreKey not found",
    ) else SraRecyclerItemBoundResult(
        topDp = (resolved.bound.top / density).toFloat(),
        bottomDp = (resolved.bound.bottom / density).toFloat(),
        scrollYDp = (resolved.effectiveScrollYPx / density).toFloat(),
    )
  }

  private fun compileCandidate(
    composition: SraRecyclerModel.Composition,
    measurementStrategy: SraRecyclerMeasurementStrategy,
    renderSeeds: SraRecyclerRenderSeedStore = SraRecyclerRenderSeedStore(),
    animatedExitStableKeys: Set<String>? = null,
  ): SraRecyclerTransactionCandidate =
      SraRecyclerTransactionCandidate(
          composition = composition,
          presentation = presentationCompiler.compile(composition, measurementStrategy),
          renderSeeds = renderSeeds,
          animatedExitStableKeys = animatedExitStableKeys,
      )

  private fun compileMutation(
    composition: SraRecyclerModel.Composition?,
    intent: SraRecyclerMutation.Intent,
    token: WorkToken,
  ): SraRecyclerTransactionCandidate? {
    val old = composition?.document?.rawCards
    val mutation = SraRecyclerMutation.apply(old, intent)
    // An unchanged mutation cancels the command with NO_CHANGE, so nothing is diffed, prepared or
    // committed.
    if (!mutation.changed) {
      throw CommandCancellation(CancellationReason.NO_CHANGE)
    }
    // A null compile yields a null candidate. It is passed straight to the processor, which
    // decides how to end the command.
    val nextComposition = compiler.compile(mutation.cards, token.sourceVersion)
        ?: return null
    return compileCandidate(
        composition = nextComposition,
        measurementStrategy = measurementPolicy().strategy,
        renderSeeds = SraRecyclerRenderSeedStore(mutation.renderSeeds),
        animatedExitStableKeys = SraRecyclerSpliceExit.exitStableKeys(
            before = composition,
            after = nextComposition,
            intent = intent,
        ),
    )
  }

  private fun dispatchCommitWhenHostReady(
    batch: CommitBatch,
    operation: String?,
    disableAnimation: Boolean,
    itemAnimation: SraRecyclerItemAnimationSpec? = null,
  ) {
    val diff = batch.diffResult as? SraRecyclerDiffPlan
        ?: throw IllegalArgumentException("missing Recycler diff plan")
    // The diff must have been computed for exactly the previous and candidate item lists. If
    // either moved after diffing, the fingerprints differ and the commit throws.
    require(diff.oldItemsFingerprint == renderItemsFingerprint(batch.previous?.value?.composition?.normalItems.orEmpty()))
    require(diff.newItemsFingerprint == renderItemsFingerprint(batch.candidate.composition.normalItems))
    val measurementStrategy = batch.candidate.presentation.measurementStrategy
    // The previous composition is recompiled with the candidate's strategy, so both diff sides use
    // the same measurement. With nothing committed, an empty candidate stands in.
    val previous = batch.previous?.value?.composition?.let { composition ->
      compileCandidate(composition, measurementStrategy)
    } ?: emptyCandidate(measurementStrategy)
    // Keys with an available prepared root are kept for promotion; the other prepared cells are released.
    preparedRootKeysByToken[batch.token] = batch.prepareResults
        .filterValues { it.preparedRootAvailable }
        .keys
        .mapTo(HashSet()) { it.dreKey }
    // Prepared results with no root can never be promoted, so they are invalidated right away.
    batch.prepareResults
        .filterValues { !it.preparedRootAvailable }
        .keys
        .forEach(renderPort::invalidatePrepared)
    val callbacks = SraRecyclerPresentationCallbacks(
        onNativeDispatchAck = { processor.nativeDispatchAck(batch.token) },
        onLayoutStable = { processor.layoutStable(batch.token) },
        onRenderCommitted = { quality -> processor.renderCommitted(batch.token, quality) },
        onApplyFailed = { error -> processor.fail(batch.token, error) },
    )
    val host = nativeHost()
    // When the host resumes presentation of this source version, the callbacks attach to it and
    // nothing is applied again.
    if (host?.presentationController?.resumePresentation(
            batch.token.sourceVersion,
            callbacks,
        ) == true
    ) {
      return
    }
    dispatchCandidateWhenHostReady(
        candidate = batch.candidate,
        preparedTokens = batch.preparedTokens,
        prepareResults = batch.prepareResults,
        diffResult = diff,
        previousForDiff = previous,
        disableAnimation = disableAnimation,
        callbacks = callbacks,
        itemAnimation = itemAnimation,
    )
  }

  private fun dispatchCandidateWhenHostReady(
    candidate: SraRecyclerTransactionCandidate,
    preparedTokens: Set<CellPrepareToken> = emptySet(),
    prepareResults: Map<CellPrepareToken, DrePrepareResult> = emptyMap(),
    diffResult: SraRecyclerDiffPlan? = null,
    previousForDiff: SraRecyclerTransactionCandidate = candidate,
    disableAnimation: Boolean = false,
    callbacks: SraRecyclerPresentationCallbacks = SraRecyclerPresentationCallbacks(),
    itemAnimation: SraRecyclerItemAnimationSpec? = null,
  ) {
    // With no host, every presentation stage is acknowledged at once with the fallback quality.
    // The transaction still commits instead of waiting for a host that is not there.
    val host = nativeHost() ?: run {
      callbacks.onNativeDispatchAck()
      callbacks.onLayoutStable()
      callbacks.onRenderCommitted(RenderCommitQuality.FRAME_DRAWN_FALLBACK)
      return
    }
    val effectiveDiff = diffResult
        ?: SraRecyclerDiffPlan.unchanged(candidate.composition.normalItems.size)
    val measurementContext = createPolicy(
        strategy = candidate.presentation.measurementStrategy,
        coordinator = measurementCoordinator,
    )
    val submitted = host.post {
      host.presentationController.applyPresentation(
          SraRecyclerPresentationCommit(
              candidate = candidate,
              preparedTokens = preparedTokens,
              prepareResults = prepareResults,
              diffPlan = effectiveDiff,
              recoveryCandidate = previousForDiff,
              measurementPolicy = measurementContext,
              restoreViewportAnchor = disableAnimation,
              itemAnimation = itemAnimation,
          ),
          callbacks,
      )
    }
    // A refused post reports the failure through callbacks, which fails the transaction token when
    // submit built them.
    if (!submitted) {
      val error = IllegalStateException("Recycler presentation apply could not be posted")
      callbacks.onApplyFailed(error)
    }
  }

  private fun emptyCandidate(
    measurementStrategy: SraRecyclerMeasurementStrategy,
  ): SraRecyclerTransactionCandidate =
      compileCandidate(
          composition = requireNotNull(compiler.compile("[]", sourceVersion = 0L)),
          measurementStrategy = measurementStrategy,
      )

  private fun discard(token: WorkToken) {
    preparedRootKeysByToken.remove(token)
    vnodeReuseRegistry.discard(token)
    renderPort.invalidatePrepared(token)
  }

  private fun handleTerminal(
    intent: SraRecyclerMutation.Intent,
    terminal: Terminal,
  ) {
    when (terminal) {
      is Terminal.Completed -> Unit
      is Terminal.Committed -> {
        // Only keys whose prepared roots were available get promoted. The registry returns the
        // tokens that are now superseded so they can be invalidated.
        val committedTokens = preparedRootKeysByToken.remove(terminal.committed.token).orEmpty()
        vnodeReuseRegistry.promote(terminal.committed.token, committedTokens)
            .releaseTokens.forEach(renderPort::invalidatePrepared)
        invalidateChangedMeasurements(
            old = terminal.committed.previous?.value?.composition,
            new = terminal.committed.current.value.composition,
        )
      }
      is Terminal.Failed -> discard(terminal.token)
      is Terminal.Cancelled -> discard(terminal.token)
    }
  }

  private fun invalidateChangedMeasurements(
    old: SraRecyclerModel.Composition?,
    new: SraRecyclerModel.Composition,
  ) {
    // New items with no old counterpart are skipped. Nothing cached for them needs invalidating.
    val oldItems = old?.normalItems?.associateBy { it.stableKey }.orEmpty()
    new.normalItems.forEach { item ->
      val oldItem = oldItems[item.stableKey] ?: return@forEach
      val reasons = buildList {
        if (oldItem.contentHash != item.contentHash) add("contentHash")
        if (oldItem.layoutHash != item.layoutHash) add("layoutHash")
        if (oldItem.templateType != item.templateType) add("templateType")
      }
      // True whenever any of the three identities differs. The old identity is invalidated so
      // stale measurements are not reused.
      if (reasons.joinToString(",").isNotEmpty()) {
        measurementCoordinator.invalidateStaleIdentity(
            item.stableKey,
            oldItem.templateType,
            oldItem.contentHash,
            oldItem.layoutHash,
        )
      }
    }
    // Measurements for keys that left the list are pruned after the per-item invalidation.
    measurementCoordinator.pruneToCurrentIdentities(new.normalItems.mapTo(LinkedHashSet()) { it.stableKey })
  }

  private fun resolveViewportCommand(
    composition: SraRecyclerModel.Composition,
    command: SraRecyclerViewportCommand,
    host: SraRecyclerNViewV2,
  ): SraRecyclerViewport.Resolution =
      when (command) {
        is SraRecyclerViewportCommand.ByKey ->
          SraRecyclerViewport.resolveKey(composition, command.stableKey)
        is SraRecyclerViewportCommand.ByCardIndex ->
          SraRecyclerViewport.resolveCardIndex(composition, command.cardIndex)
        is SraRecyclerViewportCommand.StickyItem -> {
          val section = composition.sections.firstOrNull { it.card.cardId == command.cardKey }
          // A sticky command needs the card to exist, to be a sticky kind, and to contain the
          // cell. Otherwise it fails as not found.
          if (section != null && section.card.kind in STICKY_CARD_KINDS &&
              section.card.cells.any { it.stableKey == command.cellKey }
          ) {
            SraRecyclerViewport.resolveKey(composition, command.cellKey)
          } else {
            SraRecyclerViewport.Resolution.Failed(
                SraRecyclerViewport.Failure.TARGET_NOT_FOUND,
            )
          }
        }
        is SraRecyclerViewportCommand.AdjacentPage -> {
          val top = host.viewportController.topVisibleCardIndex()
          if (top == null) {
            SraRecyclerViewport.Resolution.Failed(SraRecyclerViewport.Failure.TARGET_NOT_FOUND)
          } else {
            // The page shift is relative to the top visible card. An index past either end is left
            // to resolveCardIndex to reject.
            SraRecyclerViewport.resolveCardIndex(composition, top + command.direction)
          }
        }
      }

  private fun Terminal.toCommandCompletion(): SraRecyclerCommandCompletion =
      when (this) {
        is Terminal.Completed -> SraRecyclerCommandCompletion.Completed
        is Terminal.Committed -> SraRecyclerCommandCompletion.Completed
        is Terminal.Failed -> SraRecyclerCommandCompletion.Failed(cause)
        is Terminal.Cancelled -> SraRecyclerCommandCompletion.Cancelled
      }

  private fun SraRecyclerMutation.Intent.isAnimatedSplice(): Boolean =
      this is SraRecyclerMutation.Intent.AnimatedSplice
          || this is SraRecyclerMutation.Intent.AnimatedItemSplice

  private fun SraRecyclerMutation.Intent.itemAnimation(): SraRecyclerItemAnimationSpec? =
      when (this) {
        is SraRecyclerMutation.Intent.ReplaceWithConfig ->
          SraRecyclerItemAnimationSpec.fromV1(fadeDurationMs, moveDurationMs)
        is SraRecyclerMutation.Intent.AnimatedSplice ->
          SraRecyclerItemAnimationSpec.fromAnimatedSplice(durationMs, replaceFade, insertFade)
        is SraRecyclerMutation.Intent.AnimatedItemSplice ->
          SraRecyclerItemAnimationSpec.fromAnimatedSplice(durationMs, replaceFade, insertFade)
        else -> null
      }

  /**
   * Order-sensitive polynomial hash over key and both hashes. Reordering items changes it, and so
   * does any change to content or layout. An empty list gives 1.
   */
  private fun renderItemsFingerprint(items: List<SraRecyclerModel.RenderItem>): Long {
    var hash = 1L
    items.forEach { item ->
      hash = 31L * hash + item.stableKey.hashCode()
      hash = 31L * hash + item.contentHash
      hash = 31L * hash + item.layoutHash
    }
    return hash
  }

  class ViewportFailureException(
    val failure: SraRecyclerViewport.Failure,
  ) : IllegalStateException(failure.name)

  private companion object {
    // Static forms of the default hooks, for the Java function adapters beside the class.
    @JvmStatic
    fun ignoreCancellation(reason: CancellationReason) {}
    @JvmStatic
    fun ignoreCommandCompletion(completion: SraRecyclerCommandCompletion) {}
    @JvmStatic
    fun ignoreTerminal(terminal: Terminal) {}

    const val MUTATION_COALESCING_KEY = "recycler-mutation"
    const val SET_ALL_REPLACEMENT_KEY = "set-all"
    const val VIEWPORT_INTERRUPTION_KEY = "recycler-viewport"
    const val LOAD_MORE_PRESENTATION_INTERRUPTION_KEY = "recycler-load-more-presentation"
    const val LOAD_MORE_PRESENTATION_OPERATION = "applyLoadMorePresentation"
    val STICKY_CARD_KINDS = setOf(
        SraRecyclerModel.CardKind.STICKY,
        SraRecyclerModel.CardKind.TOP_STICKY,
        SraRecyclerModel.CardKind.PARALLAX_STICKY,
    )

    data class SetAllIdentity(val raw: String?)
  }
}
