package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.layout.PlacementFactDelta
import com.dalveren.dre.sra.container.recycler.v2.layout.SraCompositeLayoutManager
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPort
import com.dalveren.dre.sra.container.recycler.v2.render.resolvedMeasurementOrNull
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import java.util.concurrent.atomic.AtomicReference

/** Imperative viewport and async-measurement owner for the V2 recycler host. */
internal class SraRecyclerV2NViewportController(
    private val host: View,
    private val recycler: RecyclerView,
    private val layoutManager: SraCompositeLayoutManager,
    private val adapter: SraRecyclerAdapter,
    private val composition: () -> SraRecyclerModel.Composition?,
    private val measurementContext: () -> MeasurementContext?,
    private val measurementSnapshot: () -> MeasurementSnapshot,
    private val onMeasurementFact: (CellMeasurementFact) -> Unit,
    private val renderPort: DreRenderPort,
    private val displaySnapshotStore: SraRecyclerV2DisplaySnapshotStore,
    private val stageViewportFact: (sourceVersion: Long) -> Unit,
    private val isTokenOwned: (WorkToken) -> Boolean = { true },
) {
    internal data class ActiveViewport(
        val token: WorkToken,
        var scrollListener: RecyclerView.OnScrollListener? = null,
        var detachListener: View.OnAttachStateChangeListener? = null,
        var preDraw: PendingPreDraw? = null,
    )
    internal data class PendingPreDraw(
        val registrationObserver: ViewTreeObserver,
        val listener: ViewTreeObserver.OnPreDrawListener,
    )

    data class MeasurementContext(val density: Float, val fontScale: Float)
    private data class MeasureOnlyRequest(
        val item: SraRecyclerModel.RenderItem,
        val token: CellPrepareToken,
        val key: CellMeasureKey,
    )

    internal var activeViewport: ActiveViewport? = null
    private var pagingCallback: ((SraRecyclerPagingFact) -> Unit)? = null
    private var pagingSnapHelper: SraRecyclerV2PagerSnapStartHelper? = null
    private val pendingPreDrawListeners = HashSet<PendingPreDraw>()

    fun businessItemCount(): Int = adapter.businessItemCount

    /** Exact visible business cursor; never guesses when composition/card mapping is absent. */
    fun topVisibleFact(): SraRecyclerTopVisibleFact {
        val position = layoutManager.firstVisibleBusinessPosition()
            ?: return SraRecyclerTopVisibleFact(-1, null)
        return SraRecyclerTopVisibleFact(position, cardIndexFor(position))
    }

    fun topVisibleCardIndex(topFactPx: Int = 0): Int? {
        val position = layoutManager.firstVisibleBusinessPosition(topFactPx) ?: return null
        return cardIndexFor(position)
    }

    private fun cardIndexFor(adapterPosition: Int): Int? {
        val sections = composition()?.sections ?: return null
        // Sections are matched as half-open ranges [adapterStart, adapterEndExclusive); a position
        // in no section gives null, not -1.
        return sections.indexOfFirst { section ->
            adapterPosition >= section.adapterStart &&
                adapterPosition < section.adapterEndExclusive
        }.takeIf { it >= 0 }
    }

    fun scrollOffsetY(): Int = layoutManager.currentScrollY()

    fun remainingScrollDistance(): Int =
        layoutManager.remainingDistanceToRealizedTail() ?: Int.MAX_VALUE

    fun captureDisplaySnapshot(sourceVersion: Long): SraRecyclerV2DisplaySnapshot {
        val placement = layoutManager.currentPlacement()
        return SraRecyclerV2DisplaySnapshot.capture(
            sourceVersion,
            placement.revision,
            placement.placement.cardBounds,
            layoutManager.currentScrollY(),
            recycler.computeVerticalScrollOffset(),
        )
    }

    fun setPagingSnapListener(callback: ((SraRecyclerPagingFact) -> Unit)?) {
        check(Looper.myLooper() == Looper.getMainLooper())
        pagingCallback = callback
        if (callback == null) {
            pagingSnapHelper?.attachToRecyclerView(null)
            pagingSnapHelper = null
            return
        }
        // Setting a new callback keeps the existing helper and only swaps the callback it reads.
        if (pagingSnapHelper != null) return
        pagingSnapHelper = SraRecyclerV2PagerSnapStartHelper(object : SraRecyclerV2PagerSnapStartHelper.SnapListener {
            // Snap scrolls are ignored while a programmatic viewport scroll is active, so the snap
            // helper does not fight it.
            override fun ignoreSnapScroll(): Boolean = activeViewport != null
            override fun onSnap(adapterPosition: Int) = Unit
            override fun onScrollStop(adapterPosition: Int) = publishPagingFact(adapterPosition)
        }).also { it.attachToRecyclerView(recycler) }
    }

    private fun publishPagingFact(adapterPosition: Int) {
        val callback = pagingCallback ?: return
        val visibleAdapterPositions = layoutManager.visibleBusinessChildren().map { it.position }
        val fact = buildPagingFact(
            adapterPosition,
            visibleAdapterPositions,
            composition()?.document?.rawCards,
            layoutManager.itemCount,
        ) ?: return
        callback(fact)
    }

    fun scrollToAbsolute(
        token: WorkToken,
        targetY: Int,
        animationMs: Int,
        onSuccess: (Int, Boolean) -> Unit,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
    ) {
        check(Looper.myLooper() == Looper.getMainLooper())
        // Any earlier viewport operation is cancelled first, whatever its token, so only one
        // scroll request drives the recycler at a time.
        cancelViewport(activeViewport?.token)
        if (!host.isAttachedToWindow) {
            onFailure(SraRecyclerViewport.Failure.HOST_DETACHED)
            return
        }
        // The target is clamped to [0, contentHeight - viewport height]. For example, content 3000
        // px with height 1000 px gives maxY 2000, so targetY 2500 scrolls only to 2000.
        val maxY = (layoutManager.currentPlacement().placement.contentHeightPx - recycler.height).coerceAtLeast(0)
        val remaining = targetY.coerceIn(0, maxY) - layoutManager.currentScrollY()
        val active = ActiveViewport(token)
        activeViewport = active
        // Captured before scrolling so onSuccess can report whether the requested position needed
        // no movement at all.
        val alreadyAtTarget = remaining == 0
        if (remaining == 0 || animationMs <= 0) {
            recycler.scrollBy(0, remaining)
            recycler.post {
                // The identity check drops the callback if another scroll or cancelViewport
                // replaced this viewport before the post ran.
                if (activeViewport === active) {
                    activeViewport = null
                    onSuccess(layoutManager.currentScrollY(), alreadyAtTarget)
                }
            }
            return
        }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    activeViewport === active
                ) {
                    rv.removeOnScrollListener(this)
                    active.scrollListener = null
                    activeViewport = null
                    onSuccess(layoutManager.currentScrollY(), alreadyAtTarget)
                }
            }
        }
        active.scrollListener = listener
        recycler.addOnScrollListener(listener)
        recycler.smoothScrollBy(0, remaining, null, animationMs.coerceAtLeast(1))
        // Covers a smooth scroll that never starts, for example when the distance is already
        // absorbed, in which case the IDLE transition would never fire and onSuccess would never
        // run.
        recycler.post {
            if (activeViewport !== active || recycler.scrollState != RecyclerView.SCROLL_STATE_IDLE) return@post
            recycler.removeOnScrollListener(listener)
            active.scrollListener = null
            activeViewport = null
            onSuccess(layoutManager.currentScrollY(), alreadyAtTarget)
        }
    }

    fun scrollToCommittedTarget(
        token: WorkToken,
        target: SraRecyclerViewport.Target,
        topPaddingPx: Int,
        smooth: Boolean,
        reason: String = "scrollToCommittedTarget",
        onBound: (Rect) -> Unit,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
        stickyOnly: Boolean = false,
    ) {
        check(Looper.myLooper() == Looper.getMainLooper())
        cancelViewport(activeViewport?.token)
        // The sticky target is read before any validation, so it reflects the layout as it was
        // when the call arrived.
        val directStickyTarget =
            if (stickyOnly) layoutManager.stickyScrollTarget(target.adapterPosition) else null
        if (!host.isAttachedToWindow) {
            onFailure(SraRecyclerViewport.Failure.HOST_DETACHED)
            return
        }
        val current = composition()
        if (current?.document?.sourceVersion != target.sourceVersion) {
            onFailure(SraRecyclerViewport.Failure.TARGET_DELETED)
            return
        }
        if (target.adapterPosition !in 0 until adapter.businessItemCount) {
            onFailure(SraRecyclerViewport.Failure.TARGET_DELETED)
            return
        }
        val active = ActiveViewport(token).also { activeViewport = it }
        var settledGeometryRevision = -1L
        var settledResidualPx: Int? = null
        var alignmentRound = 0
        fun fail(failure: SraRecyclerViewport.Failure) {
            if (activeViewport !== active) return
            cancelViewport(active.token)
            onFailure(failure)
        }
        fun isTargetAvailable(): Boolean {
            val latest = composition()
            val failure = when {
                !host.isAttachedToWindow -> SraRecyclerViewport.Failure.HOST_DETACHED
                !isTokenOwned(token) ->
                    SraRecyclerViewport.Failure.SESSION_INVALIDATED
                latest?.document?.sourceVersion != target.sourceVersion ||
                    latest.normalItems.getOrNull(target.adapterPosition)?.stableKey != target.stableKey ->
                    SraRecyclerViewport.Failure.TARGET_DELETED
                else -> null
            }
            if (failure != null) fail(failure)
            return failure == null
        }
        fun bindIfStable() {
            if (activeViewport !== active || !isTargetAvailable()) return
            val rect = layoutManager.currentPlacement().placement.itemRects[target.stableKey]
            if (rect == null) {
                fail(SraRecyclerViewport.Failure.TARGET_DELETED)
                return
            }
            // Cancelling before onBound removes the detach listener and any pending pre-draw, so
            // no later failure can follow a successful bind.
            cancelViewport(active.token)
            onBound(Rect(rect))
        }
        fun awaitStickyScroll() {
            if (activeViewport !== active) return
            // Re-registers on every pre-draw until the scroll state returns to IDLE, then binds;
            // the latest registration is kept in preDraw so cancelViewport can remove it.
            active.preDraw = registerOneShotPreDraw {
                active.preDraw = null
                if (activeViewport === active && isTargetAvailable()) {
                    if (recycler.scrollState == RecyclerView.SCROLL_STATE_IDLE) bindIfStable()
                    else awaitStickyScroll()
                }
            }
            recycler.postInvalidateOnAnimation()
        }
        if (stickyOnly) {
            if (!isTargetAvailable()) return
            val stickyTarget =
                directStickyTarget ?: return fail(SraRecyclerViewport.Failure.TARGET_NOT_FOUND)
            if (stickyTarget.scrollByPx == 0) {
                bindIfStable()
                return
            }
            // A direction the recycler cannot scroll would never settle, so it fails at once
            // instead of waiting for frames.
            if (!recycler.canScrollVertically(stickyTarget.scrollByPx)) {
                fail(SraRecyclerViewport.Failure.PREPARE_FAILED)
                return
            }
            // Only the sticky path watches for detach because it can wait across many frames;
            // failing through fail() also cancels the viewport.
            val hostDetachListener = object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) = Unit
                override fun onViewDetachedFromWindow(view: View) {
                    fail(SraRecyclerViewport.Failure.HOST_DETACHED)
                }
            }
            host.addOnAttachStateChangeListener(hostDetachListener)
            active.detachListener = hostDetachListener
            if (smooth) recycler.smoothScrollBy(0, stickyTarget.scrollByPx)
            else recycler.scrollBy(0, stickyTarget.scrollByPx)
            awaitStickyScroll()
            return
        }
        // drive and evaluate call each other, so drive is declared late and assigned after
        // evaluate.
        lateinit var drive: () -> Unit
        // The evaluation is held in an AtomicReference so the scroll-listener closure and
        // awaitLayout can reach the same lambda, which must be set before drive() first runs.
        val evaluate = AtomicReference<(() -> Unit)?>()
        evaluate.set {
            if (activeViewport !== active) return@set
            if (!host.isAttachedToWindow) {
                fail(SraRecyclerViewport.Failure.HOST_DETACHED)
                return@set
            }
            val latest = composition()
            if (latest?.document?.sourceVersion != target.sourceVersion ||
                latest.normalItems.getOrNull(target.adapterPosition)?.stableKey != target.stableKey
            ) {
                fail(SraRecyclerViewport.Failure.TARGET_DELETED)
                return@set
            }
            val placement = layoutManager.currentPlacement()
            when (val status = layoutManager.targetSettlement(target.adapterPosition, topPaddingPx)) {
                is SraCompositeLayoutManager.TargetSettlement.Settled -> {
                    val rect = placement.placement.itemRects[target.stableKey]
                    if (rect == null) {
                        fail(SraRecyclerViewport.Failure.TARGET_DELETED)
                    } else if (target.stableKey in placement.placement.unresolvedItemKeys) {
                        // The target is placed but not yet measured; scroll again.
                        drive()
                    } else {
                        // Clearing activeViewport here, rather than calling cancelViewport, leaves
                        // recycler.stopScroll() unrun on success.
                        activeViewport = null
                        onBound(Rect(rect))
                    }
                }
                is SraCompositeLayoutManager.TargetSettlement.Seeking -> drive()
                is SraCompositeLayoutManager.TargetSettlement.NeedsAlignment -> {
                    // A residual repeated at the same geometry revision fails once the attempt budget is spent.
                    val repeatedTerminal = status.geometryRevision == settledGeometryRevision &&
                        settledResidualPx == status.residualPx
                    settledGeometryRevision = status.geometryRevision
                    settledResidualPx = status.residualPx
                    if (repeatedTerminal && alignmentRound >= MAX_SCROLL_SETTLE_ATTEMPTS) {
                        fail(SraRecyclerViewport.Failure.PREPARE_FAILED)
                    } else {
                        drive()
                    }
                }
            }
        }
        drive = drive@{
            if (activeViewport !== active) return@drive
            // The counter advances on every pass, so at most MAX_SCROLL_SETTLE_ATTEMPTS (8) drives
            // run; the ninth call fails with PREPARE_FAILED even when the layout is still seeking.
            if (alignmentRound++ >= MAX_SCROLL_SETTLE_ATTEMPTS) {
                fail(SraRecyclerViewport.Failure.PREPARE_FAILED)
                return@drive
            }
            // Each pass drops the previous pass's scroll listener first, so at most one listener
            // per active viewport is ever registered on the recycler.
            active.scrollListener?.let(recycler::removeOnScrollListener)
            active.scrollListener = null
            if (smooth) {
                val listener = SraRecyclerV2NViewportControllerScrollToCommittedTargetListenerClosure4x1(this, active, evaluate)
                active.scrollListener = listener
                recycler.addOnScrollListener(listener)
                layoutManager.smoothScrollToPositionWithOffset(
                    recycler,
                    target.adapterPosition,
                    topPaddingPx,
                )
                // A smooth scroll with nothing to move may never leave IDLE, so no state change
                // arrives; this post checks for that case and evaluates on the next pre-draw
                // instead.
                recycler.post {
                    if (activeViewport === active && recycler.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        recycler.removeOnScrollListener(listener)
                        active.scrollListener = null
                        awaitLayout(active, evaluate)
                    }
                }
            } else {
                layoutManager.scrollToPositionWithOffset(target.adapterPosition, topPaddingPx)
                awaitLayout(active, evaluate)
            }
        }
        drive()
    }

    /** Runs the committed-target evaluation on the next pre-draw while [viewport] is still active. */
    internal fun awaitLayout(viewport: ActiveViewport, evaluate: AtomicReference<(() -> Unit)?>) {
        if (activeViewport !== viewport) return
        registerOneShotPreDraw {
            // evaluate is always set before drive() first runs, so the non-null assertion holds
            // for any active viewport.
            if (activeViewport === viewport) evaluate.get()!!.invoke()
        }
        recycler.postInvalidateOnAnimation()
    }

    fun resolveAsyncBound(
        token: WorkToken,
        target: SraRecyclerViewport.BoundTarget,
        onBound: (Rect) -> Unit,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
    ) {
        check(Looper.myLooper() == Looper.getMainLooper())
        val current = composition()
        if (!host.isAttachedToWindow || current == null) {
            onFailure(SraRecyclerViewport.Failure.HOST_DETACHED)
            return
        }
        if (!isTokenOwned(token)) {
            onFailure(SraRecyclerViewport.Failure.SESSION_INVALIDATED)
            return
        }
        if (current.document.sourceVersion != target.sourceVersion) {
            onFailure(SraRecyclerViewport.Failure.TARGET_DELETED)
            return
        }
        // Use the published card bounds when the display store already has them.
        displaySnapshotStore.cardBoundsFor(
            target.sourceVersion,
            target.cardDreKey,
        )?.toRect()?.let { exact ->
            onBound(exact)
            return
        }

        val context = measurementContext()
        if (context == null) {
            onFailure(SraRecyclerViewport.Failure.PREPARE_FAILED)
            return
        }
        val committedFacts = layoutManager.currentPlacement().placement
        val snapshot = measurementSnapshot()
        // Queue measure-only work for flow-space items that have no Yoga measurement yet.
        val work = current.normalItems
            .take(target.measureThroughPosition + 1)
            .filter { it.presentation.occupiesFlowSpace && it.heightDp == null && it.heightSpec == null }
            .mapNotNull { item ->
                val rect = committedFacts.itemRects[item.stableKey]
                    ?: return@resolveAsyncBound onFailure(SraRecyclerViewport.Failure.PREPARE_FAILED)
                val width = rect.width()
                if (width <= 0) return@resolveAsyncBound onFailure(SraRecyclerViewport.Failure.PREPARE_FAILED)
                val key = CellMeasureKey(
                    item.stableKey,
                    item.templateType,
                    width,
                    item.layoutHash,
                    context.density,
                    context.fontScale,
                    item.contentHash,
                )
                // Items whose key already has a Yoga measurement in the snapshot are skipped.
                // Width, density, font scale and the content and layout hashes are all in the key,
                // so a change to any of them forces a new measurement.
                if (snapshot.findYoga(key) != null) return@mapNotNull null
                val prepareToken = CellPrepareToken(
                    token,
                    item.stableKey,
                    item.templateType,
                    item.contentHash,
                    item.layoutHash,
                    width,
                )
                MeasureOnlyRequest(item, prepareToken, key)
            }
        if (work.isEmpty()) {
            publishBoundAfterNextPreDraw(token, target, onBound, onFailure)
            return
        }
        SraRecyclerWorkerExecutor.executeMeasureOnly(
            {
                work.map { request ->
                    val prepared = try {
                        renderPort.prepareYoga(
                            request.item,
                            request.token.cellWidthSpecPx,
                            request.token,
                        )
                    } finally {
                        renderPort.invalidatePrepared(request.token)
                    }
                    // A pending prepare result throws, and so does a non-positive width or
                    // negative height; the worker then reports an error and the failure callback
                    // posts PREPARE_FAILED.
                    val resolved = prepared.resolvedMeasurementOrNull()
                        ?: error("measure-only DRE prepare pending for ${request.item.stableKey}: ${(prepared as DrePrepareResult.Pending).reason}")
                    require(resolved.widthPx > 0 && resolved.heightPx >= 0) {
                        "measure-only DRE prepare returned an invalid size for ${request.item.stableKey}"
                    }
                    YogaMeasurementFact(
                        request.key,
                        resolved.widthPx,
                        resolved.heightPx,
                        target.sourceVersion,
                    )
                }
            },
            { facts ->
                host.post {
                    if (!host.isAttachedToWindow) {
                        onFailure(SraRecyclerViewport.Failure.HOST_DETACHED)
                        return@post
                    }
                    // A source-version change here is reported as HOST_DETACHED.
                    if (composition()?.document?.sourceVersion != target.sourceVersion) {
                        onFailure(SraRecyclerViewport.Failure.HOST_DETACHED)
                        return@post
                    }
                    if (!isTokenOwned(token)) {
                        onFailure(SraRecyclerViewport.Failure.SESSION_INVALIDATED)
                        return@post
                    }
                    facts.forEach(onMeasurementFact)
                    // The facts reach both the measurement store and the layout manager before the
                    // snapshot is captured on the next pre-draw.
                    layoutManager.consumeMeasureOnlyFacts(PlacementFactDelta(facts))
                    publishBoundAfterNextPreDraw(token, target, onBound, onFailure)
                }
            },
            {
                host.post { onFailure(SraRecyclerViewport.Failure.PREPARE_FAILED) }
            },
        )
    }

    /** Publishes a display snapshot on the next pre-draw and reports the target card bounds. */
    private fun publishBoundAfterNextPreDraw(
        token: WorkToken,
        target: SraRecyclerViewport.BoundTarget,
        onBound: (Rect) -> Unit,
        onFailure: (SraRecyclerViewport.Failure) -> Unit,
    ) {
        registerOneShotPreDraw {
            if (!host.isAttachedToWindow) {
                onFailure(SraRecyclerViewport.Failure.HOST_DETACHED)
                return@registerOneShotPreDraw
            }
            if (!isTokenOwned(token)) {
                onFailure(SraRecyclerViewport.Failure.SESSION_INVALIDATED)
                return@registerOneShotPreDraw
            }
            val placed = composition()?.document?.sourceVersion == target.sourceVersion
            if (!placed) return@registerOneShotPreDraw onFailure(SraRecyclerViewport.Failure.TARGET_DELETED)
            // Staging the viewport fact happens before the snapshot capture, so the published
            // snapshot carries the geometry from this frame.
            stageViewportFact(target.sourceVersion)
            val snapshot = captureDisplaySnapshot(target.sourceVersion)
            displaySnapshotStore.publish(snapshot)
            snapshot.cardBound(target.cardDreKey)?.let(onBound)
                ?: onFailure(SraRecyclerViewport.Failure.PREPARE_FAILED)
        }
        recycler.postInvalidateOnAnimation()
    }

    private fun registerOneShotPreDraw(action: () -> Unit): PendingPreDraw {
        val viewTreeObserver = recycler.viewTreeObserver
        lateinit var pending: PendingPreDraw
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Unregistering before running the action lets the action register a new one-shot
                // listener without being removed itself.
                removePendingPreDraw(pending)
                action()
                return true
            }
        }
        pending = PendingPreDraw(viewTreeObserver, listener)
        pendingPreDrawListeners += pending
        viewTreeObserver.addOnPreDrawListener(listener)
        return pending
    }

    private fun removePendingPreDraw(pending: PendingPreDraw) {
        // Returning early when the entry is absent makes a second removal, say from both
        // cancelViewport and onPreDraw, do nothing.
        if (!pendingPreDrawListeners.remove(pending)) return
        // Remove from the registration observer and, if it has changed, from the current one too.
        if (pending.registrationObserver.isAlive)
            pending.registrationObserver.removeOnPreDrawListener(pending.listener)
        val currentObserver = recycler.viewTreeObserver
        if (currentObserver !== pending.registrationObserver && currentObserver.isAlive)
            currentObserver.removeOnPreDrawListener(pending.listener)
    }

    fun cancelViewport(token: WorkToken?) {
        val active = activeViewport ?: return
        // A null token cancels whatever is active; a non-null token cancels only its own viewport,
        // so a stale caller cannot stop a newer scroll.
        if (token != null && active.token != token) return
        activeViewport = null
        active.scrollListener?.let(recycler::removeOnScrollListener)
        active.scrollListener = null
        active.detachListener?.let(host::removeOnAttachStateChangeListener)
        active.detachListener = null
        active.preDraw?.let { removePendingPreDraw(it) }
        active.preDraw = null
        recycler.stopScroll()
    }

    fun release() {
        // Iterates over a copy because removePendingPreDraw changes the set.
        pendingPreDrawListeners.toList().forEach(::removePendingPreDraw)
        pendingPreDrawListeners.clear()
        pagingSnapHelper?.attachToRecyclerView(null)
        pagingSnapHelper = null
        pagingCallback = null
        cancelViewport(null)
    }

    private companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun alwaysOwned(token: WorkToken): Boolean = true

        /** Maximum scroll passes before a committed-target scroll fails. */
        const val MAX_SCROLL_SETTLE_ATTEMPTS: Int = 8
    }
}
