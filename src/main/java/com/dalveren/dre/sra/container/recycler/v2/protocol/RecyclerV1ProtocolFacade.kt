package com.dalveren.dre.sra.container.recycler.v2.protocol

import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.RecyclerV1CompatibilityMapper
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerItemSpliceCompletion
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerItemSpliceRejection
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerItemSpliceResult
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerLoadMoreGate
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerLoadMorePresentationState
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerLoadMorePresentationStateStore
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMutation
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerNViewV2
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerPagingFact
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerV1ScrollGate
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerV2ErrorReporter
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerV2HostFact
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerV2HostObservation
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerV2Interaction
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerV2RuntimePolicy
import com.dalveren.dre.sra.container.recycler.v2.impression.SraRecyclerImpressionCommand
import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaSpec
import com.dalveren.dre.sra.container.recycler.v2.tracker.SraRecyclerTrackerCommand
import com.dalveren.dre.sra.container.recycler.v2.transaction.CancellationReason
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerAbsoluteViewportCommand
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerCommandCompletion
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerCommandWorkflow
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerItemBoundResult
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerQueryCommand
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerSyncQuery
import com.dalveren.leego.js.core.engine.JSCallback
import com.dalveren.leego.js.core.engine.binding.DREArray
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.js.core.util.HMGsonUtil
import com.dalveren.leego.render.common.IReleaseable
import com.dalveren.leego.render.common.IVVCallback
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Recycler v1 protocol facade for View v2.
 *
 * It translates legacy method names and argument wrappers into typed protocol commands, then
 * executes them through the NViewV2 host.
 */
internal class RecyclerV1ProtocolFacade(
    private val commandWorkflow: SraRecyclerCommandWorkflow,
    private val nativeHost: () -> SraRecyclerNViewV2?,
    private val density: () -> Float,
    private val submitImpressionCommand: (
        SraRecyclerImpressionCommand,
        () -> Unit,
    ) -> Unit = { _, completion -> completion() },
    private val submitTrackerCommand: (
        SraRecyclerTrackerCommand,
        () -> Unit,
    ) -> Unit = { _, completion -> completion() },
    private val updateForbiddenAreaConfig: (ForbiddenAreaSpec) -> Unit = { },
    private val setImageBizId: (String) -> Unit = { },
    private val restoreViewportAnchorEnabled: () -> Boolean = {
        SraRecyclerV2RuntimePolicy.restoreViewportAnchorEnabled
    },
    private val registerActionDelegate: (String?, String?, String?, IVVCallback?) -> Boolean =
        { _, _, _, _ -> false },
    private val onAnimatedSpliceFinished: () -> Unit = { },
) {
    // Keyed by V1 callback name; registering a key again replaces the previous callback.
    private val subscriptions = ConcurrentHashMap<String, IVVCallback>()
    private val loadMoreGate = SraRecyclerLoadMoreGate()
    private val scrollGate = SraRecyclerV1ScrollGate()
    private val loadMorePresentation = SraRecyclerLoadMorePresentationStateStore()
    private val animatedSpliceGeneration = AtomicLong()
    private val dataMutationEpoch = AtomicLong()
    private val pendingItemSplices = ConcurrentHashMap.newKeySet<SraRecyclerItemSpliceCompletion>()
    @Volatile private var loadMoreOffsetDp = 0
    @Volatile private var topVisibleOffsetPx = 0
    @Volatile private var scrollToTopConfigsRaw: String? = null
    @Volatile private var scrollToTopConfigs: JSONObject? = null
    @Volatile private var scrollingEnabled: Boolean? = null
    @Volatile private var scrollIndicatorVisible: Boolean? = null
    @Volatile private var tapToDismissKeyboard = false
    @Volatile private var pullToRefreshEnabled = false
    @Volatile private var lastTopVisibleV2Index: Int? = null

    /** Compiles one legacy V1 method call, executes it and releases callbacks the compiled action does not own. */
    fun call(
        name: String,
        array: DREArray,
        promise: DREPromise,
    ) {
        // Copies the DREArray into a plain list, so the mapper and the callback release step both
        // see the same values.
        val values = ArrayList<Any?>(array.size())
        for (index in 0 until array.size()) {
            values.add(array.get(index))
        }
        val result = RecyclerV1CompatibilityMapper.compile(RecyclerV1CompatibilityMapper.LegacyCall(name, values))
        execute(result, promise)
        // Runs after execute, so callbacks owned by an unsupported call are released only after
        // any promise has been settled.
        releaseUnownedCallbacks(result, values)
    }

    /** Synchronous V1 component method entry; returns the synchronous query result, if any. */
    fun invokeComponent(name: String, args: List<Any?>): Any? {
        val result = RecyclerV1CompatibilityMapper.compile(
            RecyclerV1CompatibilityMapper.LegacyCall(
                name,
                args,
                RecyclerV1CompatibilityMapper.Surface.COMPONENT,
            ),
        )
        // A component call has no promise, so any result leaves through the return value; only
        // SyncQuery.CurrentData returns a non-null value.
        val returnValue = execute(result, promise = null)
        releaseUnownedCallbacks(result, args)
        return returnValue
    }

    fun getProperty(
        name: String?,
        promise: DREPromise?,
    ) {
        when (val action = RecyclerV1CompatibilityMapper.compilePropertyGet(name)) {
            is SraRecyclerPropertyAction.Get ->
                when (action.property) {
                    SraRecyclerProperty.SCROLL_TO_TOP_CONFIGS ->
                        promise?.resolve(scrollToTopConfigsForFe())
                    SraRecyclerProperty.TAP_TO_DISMISS_KEYBOARD ->
                        promise?.resolve(tapToDismissKeyboard.toString())
                }
            else -> promise?.reject(IllegalArgumentException("propertyName not found $name"))
        }
    }

    fun setProperty(
        name: String?,
        value: String?,
    ) {
        when (val action = RecyclerV1CompatibilityMapper.compilePropertySet(name, value)) {
            is SraRecyclerPropertyAction.Set ->
                when (action.property) {
                    SraRecyclerProperty.TAP_TO_DISMISS_KEYBOARD -> {
                        tapToDismissKeyboard = action.rawValue.toBoolean()
                        postToPresentation { host ->
                            host.interactionController.setTapToDismissKeyboard(tapToDismissKeyboard)
                        }
                    }
                    SraRecyclerProperty.SCROLL_TO_TOP_CONFIGS -> {
                        scrollToTopConfigsRaw = action.rawValue
                        // Malformed JSON stores null and clears the host config, but the raw
                        // string is kept, and getProperty parses that raw string again.
                        scrollToTopConfigs =
                            runCatching { JSON.parseObject(action.rawValue) }.getOrNull()
                        postToPresentation { host ->
                            host.interactionController.setScrollToTopConfig(scrollToTopConfigs)
                        }
                    }
                }
            else -> Unit
        }
    }

    /** Scrolls to the top without a callback or promise. */
    fun requestScrollToTop() {
        executeAbsoluteViewport(
            SraRecyclerProtocolAction.AbsoluteViewport(
                0,
                0,
                null,
                false,
            ),
            promise = null,
        )
    }

    /** Reapplies the stored V1 presentation state to the host on its main thread; unset optional flags are skipped. */
    fun applyPresentationConfig(host: SraRecyclerNViewV2) {
        // Stored flags are replayed so a host attached later gets the same state; scrollingEnabled
        // and scrollIndicatorVisible stay null until set, so the host's defaults are left
        // untouched.
        host.runOnMainThread { val view = this
            view.interactionController.setTapToDismissKeyboard(tapToDismissKeyboard)
            view.interactionController.setPullToRefreshEnabled(pullToRefreshEnabled)
            view.interactionController.setScrollToTopConfig(scrollToTopConfigs)
            view.interactionController.applyLoadMorePresentation(loadMorePresentation.snapshot())
            view.viewportController.setPagingSnapListener(pagingSnapListener())
            scrollingEnabled?.let(view.interactionController::setScrollingEnabled)
            scrollIndicatorVisible?.let(view.interactionController::setScrollIndicatorVisible)
        }
    }

    private fun execute(action: SraRecyclerProtocolAction, promise: DREPromise?): Any? =
        when (action) {
            is SraRecyclerProtocolAction.Mutation -> {
                // Every mutation bumps the epoch, including item splices themselves, so a pending
                // splice can tell that newer data replaced its result.
                dataMutationEpoch.incrementAndGet()
                val intent = action.command
                if (intent is SraRecyclerMutation.Intent.AnimatedItemSplice) {
                    executeItemSplice(intent, promise)
                } else {
                    executeMutation(intent, promise)
                }
                null
            }
            is SraRecyclerProtocolAction.SyncQuery -> executeSyncQuery(action.command, promise)
            is SraRecyclerProtocolAction.Query -> {
                executeQuery(action.command, promise)
                null
            }
            is SraRecyclerProtocolAction.Viewport -> {
                executeViewport(action, promise)
                null
            }
            is SraRecyclerProtocolAction.AbsoluteViewport -> {
                executeAbsoluteViewport(action, promise)
                null
            }
            is SraRecyclerProtocolAction.Config -> {
                executeConfig(action.command)
                promise?.resolve(null)
                null
            }
            is SraRecyclerProtocolAction.Subscription -> {
                executeSubscription(action.command)
                promise?.resolve(null)
                null
            }
            is SraRecyclerProtocolAction.ActionDelegate -> {
                registerActionDelegate(
                    action.ref,
                    action.action,
                    action.actionTarget,
                    action.callback,
                )
                promise?.resolve(null)
                null
            }
            is SraRecyclerProtocolAction.Impression -> {
                submitImpressionCommand(action.command) { promise?.resolve(null) }
                null
            }
            is SraRecyclerProtocolAction.Tracker -> {
                submitTrackerCommand(action.command) { promise?.resolve(null) }
                null
            }
            is SraRecyclerProtocolAction.Page -> {
                executePage(action.command)
                promise?.resolve(null)
                null
            }
        }

    private fun executeMutation(
        command: SraRecyclerMutation.Intent,
        promise: DREPromise?,
    ) {
        // Each animated splice takes a new generation; only the newest one may post the finishing
        // presentation step, while onAnimatedSpliceFinished still runs for every splice.
        val animationGeneration =
            if (command is SraRecyclerMutation.Intent.AnimatedSplice) {
                animatedSpliceGeneration.incrementAndGet().also {
                    postToPresentation(RecyclerV1ProtocolFacadeExecuteMutationAnimationGenerationClosure1x1x1)
                }
            } else {
                null
            }
        commandWorkflow.submit(
            command,
            restoreViewportAnchorEnabled() && command.restoresViewportAnchor(),
        ) { completion ->
            promise?.resolve(null)
            animationGeneration?.let { generation -> finishAnimatedSplice(generation, completion) }
        }
    }

    private fun executeItemSplice(
        command: SraRecyclerMutation.Intent.AnimatedItemSplice,
        promise: DREPromise?,
    ) {
        // The completion removes itself from pendingItemSplices, so it has to refer to its own
        // instance; lateinit lets the lambda capture the variable before it is assigned.
        lateinit var completion: SraRecyclerItemSpliceCompletion
        val generation = animatedSpliceGeneration.incrementAndGet()
        // The epoch is read after execute has already incremented it for this splice, so any later
        // difference means another data mutation arrived before the animation finished.
        val dataEpoch = dataMutationEpoch.get()
        postToPresentation(RecyclerV1ProtocolFacadeExecuteItemSpliceClosure)
        completion = SraRecyclerItemSpliceCompletion { result ->
            pendingItemSplices.remove(completion)
            // A newer splice may already own the presentation generation.
            if (animatedSpliceGeneration.get() == generation) {
                postToPresentation(RecyclerV1ProtocolFacadeExecuteItemSpliceClosure2x1)
            }
            onAnimatedSpliceFinished()
            promise?.resolve(result.toJSONObject())
        }
        // Tracked until completion so that release() can finish any splice still waiting, with a
        // "view-destroyed" result.
        pendingItemSplices.add(completion)
        // The cancel callback records the reason before the terminal callback runs, so the
        // Cancelled branch can tell a no-op (NO_CHANGE, reported as completed with nothing
        // visible) from a real cancellation.
        var cancellationReason: CancellationReason? = null
        commandWorkflow.submit(
            command,
            restoreViewportAnchorEnabled() && command.restoresViewportAnchor(),
            { reason -> cancellationReason = reason },
        ) { commandCompletion ->
            when (commandCompletion) {
                SraRecyclerCommandCompletion.Completed -> {
                    // Marked before awaiting animations so that release() during the wait reports
                    // the mutation as already committed.
                    completion.committed = true
                    awaitItemSpliceAnimation(completion, dataEpoch)
                }
                SraRecyclerCommandCompletion.Cancelled ->
                    completion.complete(
                        if (cancellationReason == CancellationReason.NO_CHANGE) {
                            SraRecyclerItemSpliceResult.completed(false)
                        } else {
                            SraRecyclerItemSpliceResult.cancelled(
                                cancellationReason?.name?.lowercase()?.replace('_', '-')
                                    ?: "cancelled",
                                false,
                                false,
                            )
                        },
                    )
                is SraRecyclerCommandCompletion.Failed -> {
                    // Searches the whole cause chain, so a rejection wrapped in other exceptions
                    // still reports its own reason; otherwise the reason is "apply-failed".
                    val rejection =
                        generateSequence(commandCompletion.cause, Throwable::cause)
                            .filterIsInstance<SraRecyclerItemSpliceRejection>()
                            .firstOrNull()
                    completion.complete(SraRecyclerItemSpliceResult.rejected(rejection?.reason ?: "apply-failed"))
                }
            }
        }
    }

    private fun awaitItemSpliceAnimation(
        completion: SraRecyclerItemSpliceCompletion,
        dataEpoch: Long,
    ) {
        val host = nativeHost()
        if (host == null) {
            // With no host, no animation can run; the splice completes reporting the committed
            // mutation as not visible.
            completion.finishAfterAnimation(dataEpoch, false)
            return
        }
        host.afterItemAnimationsFinished(
            RecyclerV1ProtocolFacadeAwaitItemSpliceAnimationClosure(completion, this, dataEpoch),
        )
    }

    /** Completes an item splice after its animations; a data mutation in between reports it as cancelled. */
    internal fun SraRecyclerItemSpliceCompletion.finishAfterAnimation(
        dataEpoch: Long,
        committedMutationVisible: Boolean,
    ) {
        complete(
            if (dataMutationEpoch.get() != dataEpoch) {
                SraRecyclerItemSpliceResult.cancelled(
                    "data-update",
                    true,
                    committedMutationVisible,
                )
            } else {
                SraRecyclerItemSpliceResult.completed(committedMutationVisible)
            },
        )
    }

    private fun finishAnimatedSplice(
        generation: Long,
        completion: SraRecyclerCommandCompletion,
    ) {
        val host = nativeHost()
        // Without a committed change or a live host there is nothing to wait for, so the splice
        // finishes at once.
        if (completion !is SraRecyclerCommandCompletion.Completed || host == null) {
            finishAnimatedSpliceAfterAnimation(generation)
            return
        }
        host.afterItemAnimationsFinished { finishAnimatedSpliceAfterAnimation(generation) }
    }

    private fun finishAnimatedSpliceAfterAnimation(generation: Long) {
        // An older splice that finishes after a newer one has started must not end the newer one's
        // presentation state.
        if (animatedSpliceGeneration.get() == generation) {
            postToPresentation(RecyclerV1ProtocolFacadeFinishAnimatedSpliceFinishClosure)
        }
        onAnimatedSpliceFinished()
    }

    private fun executeQuery(
        command: SraRecyclerQueryCommand,
        promise: DREPromise?,
    ) {
        when (command) {
            is SraRecyclerQueryCommand.DataByKey ->
                commandWorkflow.submitDataByKey(command) { completion, result ->
                    resolveDataByKeyTerminal(completion, result, promise)
                }
            is SraRecyclerQueryCommand.AsyncItemBound ->
                commandWorkflow.submitAsyncItemBound(command) { completion, result ->
                    if (completion is SraRecyclerCommandCompletion.Completed && result != null) {
                        promise?.resolve(result.toJson())
                    } else {
                        promise?.reject((completion as? SraRecyclerCommandCompletion.Failed)?.cause)
                    }
                }
        }
    }

    private fun executeSyncQuery(query: SraRecyclerSyncQuery, promise: DREPromise?): Any? =
        when (query) {
            SraRecyclerSyncQuery.CurrentData -> commandWorkflow.currentData()
            is SraRecyclerSyncQuery.ItemBound -> {
                promise?.resolve(commandWorkflow.itemBound(query.dreKey)?.toJson())
                null
            }
        }

    private fun executeConfig(command: SraRecyclerConfigCommand) {
        when (command) {
            is SraRecyclerConfigCommand.RegisterLoadMore -> {
                replaceSubscription("LOAD_MORE", command.callback)
                loadMoreOffsetDp = command.offsetDp
                // A new registration resets the gate, so the next scroll near the bottom can
                // signal again.
                loadMoreGate.reset()
                enqueueLoadMorePresentation(loadMorePresentation.setEnabled(command.callback != null))
            }
            SraRecyclerConfigCommand.RemoveLoadMore -> {
                replaceSubscription("LOAD_MORE", null)
                loadMoreGate.reset()
                enqueueLoadMorePresentation(loadMorePresentation.setEnabled(false))
            }
            SraRecyclerConfigCommand.StopLoadMore -> {
                loadMoreGate.reset()
                enqueueLoadMorePresentation(loadMorePresentation.setFetching(false))
            }
            is SraRecyclerConfigCommand.SetLoadMoreText ->
                enqueueLoadMorePresentation(loadMorePresentation.setText(command.text))
            is SraRecyclerConfigCommand.SetPullToRefreshEnabled -> {
                pullToRefreshEnabled = command.enabled
                postToPresentation { it.interactionController.setPullToRefreshEnabled(command.enabled) }
            }
            SraRecyclerConfigCommand.StopPullToRefresh -> postToPresentation { it.interactionController.stopPullToRefresh() }
            is SraRecyclerConfigCommand.SetScrollEnabled -> {
                scrollingEnabled = command.enabled
                postToPresentation { it.interactionController.setScrollingEnabled(command.enabled) }
            }
            is SraRecyclerConfigCommand.SetScrollIndicatorVisible -> {
                scrollIndicatorVisible = command.visible
                postToPresentation { it.interactionController.setScrollIndicatorVisible(command.visible) }
            }
            is SraRecyclerConfigCommand.SetForbiddenAreaSpec ->
                updateForbiddenAreaConfig(command.spec)
            SraRecyclerConfigCommand.ShowLoadingWithInteractionLock ->
                postToPresentation(RecyclerV1ProtocolFacadeExecuteConfigClosure5)
            SraRecyclerConfigCommand.ReleaseInteractionLock ->
                postToPresentation(RecyclerV1ProtocolFacadeExecuteConfigClosure6)
        }
    }

    private fun executePage(command: SraRecyclerPageCommand) {
        when (command) {
            is SraRecyclerPageCommand.SetImageBizId -> setImageBizId(command.rawValue.orEmpty())
        }
    }

    private fun executeViewport(command: SraRecyclerProtocolAction.Viewport, promise: DREPromise?) {
        val callback = command.callback
        commandWorkflow.submit(command.command) { completion, result ->
            result?.let { callback?.call(it.adapterPosition) }
            // Either the promise waits for the scroll and resolves "1" on success or "0"
            // otherwise, or it resolves at once with null below.
            if (command.resolvePromiseOnTerminal) {
                promise?.resolve(
                    if (completion is SraRecyclerCommandCompletion.Completed && result != null) {
                        "1"
                    } else {
                        "0"
                    },
                )
            }
            (callback as? IReleaseable)?.release()
        }
        if (!command.resolvePromiseOnTerminal) {
            promise?.resolve(null)
        }
    }

    /** Absolute offsets bypass adapter-position queries; horizontal requests are rejected immediately. */
    private fun executeAbsoluteViewport(
        command: SraRecyclerProtocolAction.AbsoluteViewport,
        promise: DREPromise?,
    ) {
        val callback = command.callback
        if (command.horizontalRejected) {
            // A horizontal request still completes its callback, as interrupted at y 0, so the
            // caller is never left waiting.
            callback?.call(0.scrollResult(interrupted = true))
            (callback as? IReleaseable)?.release()
            promise?.resolve(null)
            return
        }
        // Converts dp to pixels and truncates; for example 100.5 dp at density 3.0 gives 301 px.
        val targetY = (command.targetYDp * density()).toInt()
        commandWorkflow.submit(
            SraRecyclerAbsoluteViewportCommand(targetY, command.durationMs),
        ) { _, result ->
            callback?.call(result.finalY.scrollResult(result.interrupted))
            (callback as? IReleaseable)?.release()
        }
        promise?.resolve(null)
    }

    private fun executeSubscription(command: SraRecyclerSubscriptionCommand) {
        when (command) {
            is SraRecyclerSubscriptionCommand.Replace -> replaceSubscription(command.key, command.callback)
            is SraRecyclerSubscriptionCommand.Remove -> replaceSubscription(command.key, null)
            is SraRecyclerSubscriptionCommand.ReplaceTopVisibleV2 -> {
                replaceSubscription("TOP_VISIBLE_V2", command.callback)
                topVisibleOffsetPx = (command.offsetDp * density()).toInt()
                lastTopVisibleV2Index = null
            }
        }
    }

    private fun replaceSubscription(
        key: String,
        callback: IVVCallback?,
    ) {
        val previous =
            if (callback == null) {
                subscriptions.remove(key)
            } else {
                subscriptions.put(key, callback)
            }
        // Registering the same instance again must not release the callback that is still in use.
        if (previous !== callback) {
            // Release the old callback unless the same callback was registered again.
            (previous as? IReleaseable)?.release()
        }
        when (key) {
            "TOP_VISIBLE" -> scrollGate.resetTopVisible()
            "OVER_SCROLL_TOP" -> scrollGate.resetOverScrollTop()
            "OVER_SCROLL_BOTTOM" -> scrollGate.resetOverScrollBottom()
            "PAGING" -> {
                // The paging listener is installed only while a PAGING subscription exists, so it
                // is refreshed on every change to that key.
                postToPresentation { it.viewportController.setPagingSnapListener(pagingSnapListener()) }
            }
            "TOP_VISIBLE_V2" -> lastTopVisibleV2Index = null
        }
        // Subscribing to pull-to-refresh turns the feature on as well; removing the subscription
        // does not turn it off.
        if (key == "PULL_TO_REFRESH" && callback != null) {
            pullToRefreshEnabled = true
            postToPresentation { it.interactionController.setPullToRefreshEnabled(true) }
        }
    }

    fun onDragGestureFact(fact: SraRecyclerV2HostFact.Interaction): Boolean {
        val key =
            when (fact.value) {
                SraRecyclerV2Interaction.DragStart -> "BEGIN_DRAG"
                SraRecyclerV2Interaction.DragEnd -> "DRAG_END"
                else -> return true
            }
        // Returns false when nobody subscribed or the callback threw; other interactions return
        // true because they are not drag gestures.
        val callback = subscriptions[key] ?: return false
        return try {
            if (fact.value == SraRecyclerV2Interaction.DragStart) callback.call()
            else callback.call(JSONObject().apply { this["offsetTop"] = fact.snapshot.scrollOffsetY })
            true
        } catch (error: Exception) {
            SraRecyclerV2ErrorReporter.report("protocol.interactionCallback", error)
            false
        }
    }

    fun onHostObservation(observation: SraRecyclerV2HostObservation) {
        // Only interaction facts are handled here; drag and touch are dispatched by
        // onDragGestureFact and onMainThreadInteraction.
        val fact = observation.fact as? SraRecyclerV2HostFact.Interaction ?: return
        when (val interaction = fact.value) {
            SraRecyclerV2Interaction.DragStart,
            SraRecyclerV2Interaction.DragEnd,
            SraRecyclerV2Interaction.TouchDown,
            is SraRecyclerV2Interaction.TouchUp -> Unit
            SraRecyclerV2Interaction.Refresh -> subscriptions["PULL_TO_REFRESH"]?.call()
            is SraRecyclerV2Interaction.Scrolled -> {
                dispatchTopVisibleV2Callback()
                val callback = subscriptions["LOAD_MORE"] ?: return
                // The threshold is converted on each scroll event so a change in density or offset
                // takes effect immediately.
                val offsetPx = (loadMoreOffsetDp * density()).toInt()
                loadMoreGate.onScrolled(
                    interaction.dy,
                    fact.snapshot.remainingScrollDistance,
                    offsetPx,
                ).forEach { signal ->
                    if (signal == SraRecyclerLoadMoreGate.Signal.BOTTOM) {
                        // The BOTTOM signal marks the footer as fetching before the callback runs;
                        // StopLoadMore clears it again.
                        enqueueLoadMorePresentation(loadMorePresentation.setFetching(true))
                    }
                    callback.call(signal.callbackValue)
                }
            }
            is SraRecyclerV2Interaction.ScrollStateChanged -> {
                // Fires only on the change into idle, so it fires once when a scroll ends, not on
                // every idle report.
                if (interaction.previous != RecyclerView.SCROLL_STATE_IDLE &&
                    interaction.current == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    dispatchTopVisibleV2Callback()
                    subscriptions["SCROLL_END"]?.call(
                        JSONObject().apply { this["offsetTop"] = fact.snapshot.scrollOffsetY },
                    )
                }
            }
        }
    }

    fun onMainThreadInteraction(fact: SraRecyclerV2HostFact.Interaction) {
        when (val interaction = fact.value) {
            SraRecyclerV2Interaction.TouchDown -> scrollGate.onTouchDown()
            is SraRecyclerV2Interaction.TouchUp ->
                scrollGate.onTouchUp(interaction.dragDistanceY)
            is SraRecyclerV2Interaction.Scrolled -> {
                val viewport = nativeHost()?.viewportController?.topVisibleFact()
                // Without a host or visible item, position -1 and a null card index are passed to
                // the gate.
                scrollGate.onScrolled(
                    interaction.dy,
                    viewport?.position ?: -1,
                    viewport?.cardIndex,
                ).let(::dispatch)
            }
            is SraRecyclerV2Interaction.ScrollStateChanged ->
                scrollGate.onScrollStateChanged(
                    interaction.current,
                    !fact.snapshot.canScrollUp,
                    !fact.snapshot.canScrollDown,
                ).let(::dispatch)
            SraRecyclerV2Interaction.DragEnd,
            SraRecyclerV2Interaction.DragStart -> Unit
            SraRecyclerV2Interaction.Refresh -> Unit
        }
    }

    private fun dispatch(signals: List<SraRecyclerV1ScrollGate.Signal>) {
        signals.forEach { signal ->
            when (signal) {
                is SraRecyclerV1ScrollGate.Signal.TopVisible ->
                    subscriptions["TOP_VISIBLE"]?.call(signal.cardIndex)
                SraRecyclerV1ScrollGate.Signal.OverScrollTop ->
                    subscriptions["OVER_SCROLL_TOP"]?.call()
                SraRecyclerV1ScrollGate.Signal.OverScrollBottom ->
                    subscriptions["OVER_SCROLL_BOTTOM"]?.call()
            }
        }
    }

    internal fun dispatchPagingFact(fact: SraRecyclerPagingFact) {
        val callback = subscriptions["PAGING"] ?: return
        callback.call(
            JSONArray().also { visible ->
                fact.visibleItems.forEach { (index, dreKey) ->
                    visible.add(JSONObject().apply {
                        this["index"] = index
                        this["dreKey"] = dreKey
                    })
                }
            },
            fact.adapterItemCount,
            fact.flingDistance,
        )
    }

    private fun dispatchTopVisibleV2Callback() {
        val index = nativeHost()?.viewportController?.topVisibleCardIndex(topVisibleOffsetPx) ?: return
        // The callback fires only when the top card index actually changes; resubscribing clears
        // the last index so the next scroll reports again.
        if (index == lastTopVisibleV2Index) return
        lastTopVisibleV2Index = index
        subscriptions["TOP_VISIBLE_V2"]?.call(index)
    }

    fun release() {
        // Copies the values first so releasing callbacks cannot interfere with iterating the map
        // before it is cleared.
        subscriptions.values.toList().forEach { (it as? IReleaseable)?.release() }
        subscriptions.clear()
        pendingItemSplices
            .toList()
            .forEach {
                // Completing removes each entry from pendingItemSplices, which is why the set is
                // copied before the loop.
                it.complete(
                    SraRecyclerItemSpliceResult.cancelled(
                        "view-destroyed",
                        it.committed,
                        false,
                    ),
                )
            }
    }

    private fun pagingSnapListener(): ((SraRecyclerPagingFact) -> Unit)? =
        if (subscriptions.containsKey("PAGING")) RecyclerV1ProtocolFacadePagingSnapListenerClosure(this) else null

    private fun enqueueLoadMorePresentation(state: SraRecyclerLoadMorePresentationState) {
        // A presentation state is applied only if no newer state replaced it before the workflow
        // ran it.
        commandWorkflow.submitLoadMorePresentation(
            { loadMorePresentation.isCurrent(state.generation) },
            { it.interactionController.applyLoadMorePresentation(state) },
        )
    }

    private fun postToPresentation(block: (SraRecyclerNViewV2) -> Unit) {
        val host = nativeHost() ?: return
        // The block is skipped if the host was replaced or detached before the post ran, so a
        // stale view is never changed.
        host.post { if (nativeHost() === host) block(host) }
    }

    // Returns the raw stored string reparsed, so an unparsable value can still give null here.
    private fun scrollToTopConfigsForFe(): V1ScrollToTopConfigs? =
        scrollToTopConfigsRaw?.let { HMGsonUtil.fromJson(it, V1ScrollToTopConfigs::class.java) }

    private fun Int.scrollResult(interrupted: Boolean): JSONObject =
        JSONObject().apply {
            this["x"] = 0
            this["y"] = this@scrollResult
            this["isInterrupted"] = interrupted
        }

    private fun SraRecyclerItemBoundResult.toJson(): JSONObject =
        JSONObject().apply {
            error?.let { this["error"] = it }
            this["top"] = topDp
            this["bottom"] = bottomDp
            this["scrollY"] = scrollYDp
        }

    // These mutations replace or patch existing items, so they may restore the viewport anchor
    // when the runtime policy allows it.
    private fun SraRecyclerMutation.Intent.restoresViewportAnchor(): Boolean =
        this is SraRecyclerMutation.Intent.UpdateByKey ||
            this is SraRecyclerMutation.Intent.ReplaceRange ||
            this is SraRecyclerMutation.Intent.ReplaceWithConfig ||
            this is SraRecyclerMutation.Intent.AnimatedSplice ||
            this is SraRecyclerMutation.Intent.AnimatedItemSplice ||
            this is SraRecyclerMutation.Intent.BatchUpdate ||
            this is SraRecyclerMutation.Intent.PatchPath ||
            this is SraRecyclerMutation.Intent.BatchPatchPath

    private fun execute(
        result: RecyclerV1CompatibilityMapper.CompiledResult,
        promise: DREPromise?,
    ): Any? =
        when (result) {
            is RecyclerV1CompatibilityMapper.CompiledResult.Supported ->
                execute(result.action, promise)
            is RecyclerV1CompatibilityMapper.CompiledResult.Deferred -> {
                promise?.resolve(null)
                null
            }
            is RecyclerV1CompatibilityMapper.CompiledResult.Invalid -> {
                if (result.name == "insertOrReplaceWithAnimation") {
                    postToPresentation(RecyclerV1ProtocolFacadeExecuteClosure)
                }
                if (result.name == ITEM_SPLICE_METHOD) {
                    val aliasReason =
                        result.reason.takeIf { it == "invalid-animation-config" } ?: "invalid-arguments"
                    postToPresentation(RecyclerV1ProtocolFacadeExecuteClosure2)
                    // Even a rejected splice signals it has finished, matching the accepted path,
                    // so waiting listeners are released.
                    onAnimatedSpliceFinished()
                    promise?.resolve(
                        SraRecyclerItemSpliceResult.rejected(aliasReason).toJSONObject(),
                    )
                } else {
                    promise?.resolve(null)
                }
                null
            }
            is RecyclerV1CompatibilityMapper.CompiledResult.EmptyResult -> {
                promise?.resolve(null)
                null
            }
        }

    private fun releaseUnownedCallbacks(
        result: RecyclerV1CompatibilityMapper.CompiledResult,
        values: List<Any?>,
    ) {
        // A supported action takes ownership of the callbacks it received and releases them
        // itself, for example in the viewport terminal handler; only unsupported results release
        // all JSCallback arguments here.
        if (result is RecyclerV1CompatibilityMapper.CompiledResult.Supported) return
        values.forEach { (it as? JSCallback)?.release() }
    }

    private companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun unwrapCause(throwable: Throwable): Throwable? = throwable.cause

        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun runImpressionCommand(command: SraRecyclerImpressionCommand, completion: () -> Unit) = completion()
        @JvmStatic
        fun runTrackerCommand(command: SraRecyclerTrackerCommand, completion: () -> Unit) = completion()
        @JvmStatic
        fun ignoreForbiddenAreaSpec(spec: ForbiddenAreaSpec) {}
        @JvmStatic
        fun ignoreImageBizId(bizId: String) {}
        @JvmStatic
        fun isRestoreViewportAnchorEnabled(): Boolean = SraRecyclerV2RuntimePolicy.restoreViewportAnchorEnabled
        @JvmStatic
        fun defaultActionDelegate(name: String?, id: String?, content: String?, callback: IVVCallback?): Boolean = false
        @JvmStatic
        fun noOpUnit() {}
        @JvmStatic
        fun stopPullToRefreshOn(view: SraRecyclerNViewV2) = view.interactionController.stopPullToRefresh()
        @JvmStatic
        fun enablePullToRefreshOn(view: SraRecyclerNViewV2) = view.interactionController.setPullToRefreshEnabled(true)

        const val ITEM_SPLICE_METHOD = "insertOrReplaceItemsWithAnimation"
    }
}

/**
 * Settles the promise exactly once; a null promise makes this a no-op.
 */
fun resolveDataByKeyTerminal(
    completion: SraRecyclerCommandCompletion,
    data: JSONObject?,
    promise: DREPromise?
) {
    // Only a completed command exposes data; every other outcome resolves with null, never
    // rejecting.
    when (completion) {
        is SraRecyclerCommandCompletion.Completed -> promise?.resolve(data)
        else -> promise?.resolve(null)
    }
}
