package com.dalveren.dre.sra.container.recycler.v2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.layout.PlacementFactDelta
import com.dalveren.dre.sra.container.recycler.v2.layout.SraCompositeLayoutManager
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerIndexedPlacement
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCallbacks
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationCommit
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationPlan
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationRecovery
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.render.DreYogaMeasurement
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerTransactionCandidate

internal class SraRecyclerV2NPresentationController(
    private val host: View,
    private val recycler: RecyclerView,
    private val layoutManager: SraCompositeLayoutManager,
    private val adapter: SraRecyclerAdapter,
    private val overlay: SraReyclerV2Overlay,
    private val bindingRegistry: SraRecyclerNativeBindingRegistry,
    private val lifecycleController: SraRecyclerV2NLifecycleController,
    private val renderCommitFence: SraRecyclerV2NRenderCommitFence,
    private val measurementSnapshot: () -> MeasurementSnapshot,
    private val prepareFactPromoter: SraRecyclerPrepareFactPromoter = SraRecyclerPrepareFactPromoter()
) {
    data class MeasurementSession(
        val composition: SraRecyclerModel.Composition,
        val density: Float,
        val fontScale: Float,
        val measurementPolicy: SraRecyclerMeasurementPolicy,
        val flowCellKeys: Set<String>
    )

    data class DisplayEnvironmentSnapshot(
        val density: Float,
        val fontScale: Float,
        val isRtl: Boolean
    )

    data class ViewportAnchor(
        val stableKey: String,
        val relativeOffsetPx: Int
    )

    private var hostGeometry = SraRecyclerModel.GeometrySnapshot(
        widthPx = 0,
        sections = emptyList(),
        itemRects = emptyMap(),
        contentHeightPx = 0
    )
    private var measurementSession: MeasurementSession? = null
    private var workingCandidate: SraRecyclerTransactionCandidate? = null
    private var configuredItemAnimator: Pair<SraRecyclerItemAnimationSpec, RecyclerView.ItemAnimator>? = null
    private var decorationInvalidationPosted = false
    private var placementPresentationPosted = false
    var stickyItems: List<SraCompositeLayoutManager.StickyItem> = emptyList()
        private set

    fun getWorkingComposition(): SraRecyclerModel.Composition? = workingCandidate?.composition

    fun measurementContext(): SraRecyclerV2NViewportController.MeasurementContext? =
        measurementSession?.let {
            SraRecyclerV2NViewportController.MeasurementContext(it.density, it.fontScale)
        }

    fun requiresNativeWrapContentMeasure(renderIndex: Int): Boolean {
        val session = measurementSession ?: return false
        val item = session.composition.normalItems.getOrNull(renderIndex) ?: return false
        return session.measurementPolicy.requiresNativeWrapContentMeasure(
            item.heightDp != null || item.heightSpec != null
        )
    }

    fun restoreBaseItemAnimator() {
        // Returns early when no animator is set, which avoids assigning null again.
        if (recycler.itemAnimator == null) {
            return
        }
        recycler.itemAnimator = null
    }

    private fun applyItemAnimation(spec: SraRecyclerItemAnimationSpec?) {
        val animator = spec?.let(::itemAnimatorFor)
        if (recycler.itemAnimator != animator) {
            recycler.itemAnimator = animator
        }
    }

    fun applyPresentation(
        commit: SraRecyclerPresentationCommit,
        callbacks: SraRecyclerPresentationCallbacks = SraRecyclerPresentationCallbacks()
    ) {
        val environment = captureDisplayEnvironment()
        try {
            installPresentationState(
                candidate = commit.candidate,
                preparedTokens = commit.preparedTokens,
                prepareResults = commit.prepareResults,
                diffPlan = commit.diffPlan,
                measurementPolicy = commit.measurementPolicy,
                environment = environment,
                preserveViewport = commit.restoreViewportAnchor,
                itemAnimation = commit.itemAnimation
            )
            beginTransactionalCommit(
                sourceVersion = commit.candidate.composition.document.sourceVersion,
                callbacks = callbacks
            )
        } catch (primaryFailure: Throwable) {
            SraRecyclerV2ErrorReporter.report("presentation.apply", primaryFailure)
            var recoveryFailure: Throwable? = null
            runCatching {
                val recovery = SraRecyclerPresentationRecovery.resolve(
                    commit.recoveryCandidate,
                    adapter.businessItemCount
                )
                installPresentationState(
                    candidate = recovery.candidate,
                    preparedTokens = emptySet(),
                    prepareResults = emptyMap(),
                    diffPlan = recovery.diffPlan,
                    measurementPolicy = commit.measurementPolicy,
                    environment = environment,
                    preserveViewport = false
                )
            }.onFailure { cause ->
                recoveryFailure = cause
                primaryFailure.addSuppressed(cause)
            }
            recoveryFailure?.let { SraRecyclerV2ErrorReporter.report("presentation.recovery", it) }
            callbacks.onApplyFailed(primaryFailure)
        }
    }

    private fun installPresentationState(
        candidate: SraRecyclerTransactionCandidate,
        preparedTokens: Set<CellPrepareToken>?,
        prepareResults: Map<CellPrepareToken, DrePrepareResult> = emptyMap(),
        diffPlan: SraRecyclerDiffPlan,
        measurementPolicy: SraRecyclerMeasurementPolicy,
        environment: DisplayEnvironmentSnapshot,
        preserveViewport: Boolean,
        itemAnimation: SraRecyclerItemAnimationSpec? = null
    ) {
        val composition = candidate.composition
        val presentation = candidate.presentation
        // The candidate's presentation must have been planned for the same measurement strategy as
        // the policy; otherwise install fails before any state changes.
        require(presentation.measurementStrategy == measurementPolicy.strategy)
        // An anchor is taken only when scrolled past the top; at scroll 0 the list already shows
        // its first item and needs no restoration.
        val offsetAnchor = if (preserveViewport && layoutManager.currentScrollY() > 0) {
            captureViewportAnchor()
        } else {
            null
        }
        // The session is replaced before facts are promoted and the adapter dispatches, so
        // measurement callbacks triggered by the dispatch see the new composition, density and
        // font scale.
        measurementSession = MeasurementSession(
            composition,
            environment.density,
            environment.fontScale,
            measurementPolicy,
            presentation.flowCellKeys
        )
        val preparedFacts = prepareFactPromoter.promote(
            composition = composition,
            results = prepareResults,
            policy = measurementPolicy,
            density = environment.density,
            fontScale = environment.fontScale
        )
        // The V1-compatible strategy lets DRE roots draw outside their bounds, so child clipping
        // is turned off on the recycler to match.
        val strategyOverflow =
            measurementPolicy.strategy == SraRecyclerMeasurementStrategy.V1_COMPATIBLE
        recycler.clipChildren = !strategyOverflow
        adapter.setDreRootOverflowAllowed(strategyOverflow)
        workingCandidate = candidate
        // A null token set, as in display reconfiguration, keeps the adapter's current tokens
        // instead of clearing them.
        preparedTokens?.let(adapter::replacePreparedTokens)
        stickyItems = realizeStickyItems(presentation.stickyItems, environment.density)
        applyItemAnimation(itemAnimation)
        adapter.replaceSnapshotAndDispatch(
            plan = presentation.layout,
            snapshot = presentation.renderData,
            diff = diffPlan
        ) {
            adapter.setChildDrawingOrders(presentation.childDrawingOrders)
            layoutManager.applyPlacementPlan(
                placement = presentation.placement,
                density = environment.density,
                fontScale = environment.fontScale,
                isRtl = environment.isRtl,
                factDelta = PlacementFactDelta(preparedFacts)
            )
            // Restoration runs inside the dispatch callback, after the new placement plan is
            // applied, so the offset is resolved against new positions by stable key. If the
            // anchored item no longer occupies flow space or was removed, no scroll is issued.
            offsetAnchor?.let { anchor ->
                val position = composition.normalItems.indexOfFirst {
                    it.stableKey == anchor.stableKey && it.presentation.occupiesFlowSpace
                }
                if (position >= 0) {
                    layoutManager.scrollToPositionWithOffset(position, anchor.relativeOffsetPx)
                }
            }
        }
        overlay.applyComposition(
            composition,
            hostGeometry,
            environment.density,
            layoutManager.currentScrollY(),
            preparedTokens.orEmpty()
        )
        // The binding registry moves to the new source version with the ordered set of stable keys
        // now present.
        bindingRegistry.advanceSourceVersion(
            composition.normalItems.mapTo(linkedSetOf()) { it.stableKey },
            composition.document.sourceVersion
        )
        adapter.refreshBindingTokens()
        overlay.refreshBindingTokens()
        invalidateItemDecorationsWhenSafe()
    }

    fun resumePresentation(sourceVersion: Long, callbacks: SraRecyclerPresentationCallbacks): Boolean {
        val candidate = workingCandidate ?: return false
        // Resumes only the exact version still installed; a stale or newer version returns false
        // and nothing is committed.
        if (candidate.composition.document.sourceVersion != sourceVersion) return false
        beginTransactionalCommit(sourceVersion, callbacks)
        return true
    }

    private fun beginTransactionalCommit(
        sourceVersion: Long,
        callbacks: SraRecyclerPresentationCallbacks
    ) {
        // The native dispatch ack fires before waiting on the fence. The fence's third argument is
        // the superseded path, reported as an apply failure.
        callbacks.onNativeDispatchAck()
        renderCommitFence.await(sourceVersion, callbacks.onLayoutStable, callbacks.onRenderCommitted) {
            callbacks.onApplyFailed(
                IllegalStateException(
                    "render commit fence superseded before layout/commit completed for sourceVersion=$sourceVersion"
                )
            )
        }
    }

    /**
     * Reinstalls the current candidate with fresh density, font scale and direction. An unchanged
     * diff plan sized to the item count keeps the adapter from treating rows as inserted or
     * removed.
     */
    fun reapplyForDisplayConfiguration() {
        val session = measurementSession ?: return
        val candidate = workingCandidate ?: return
        installPresentationState(
            candidate = candidate,
            preparedTokens = null,
            diffPlan = SraRecyclerDiffPlan.unchanged(candidate.composition.normalItems.size),
            measurementPolicy = session.measurementPolicy,
            environment = captureDisplayEnvironment(),
            preserveViewport = false
        )
    }

    fun preparedMeasurementFor(
        item: SraRecyclerModel.RenderItem,
        layout: SraRecyclerAdapter.RenderRootLayout?
    ): DreYogaMeasurement? {
        val session = measurementSession ?: return null
        // A prepared measurement exists only for a positive DRE width; without one there is no
        // cache key to look up.
        val preparedWidth = layout?.dreWidthPx?.takeIf { it > 0 } ?: return null
        val key = CellMeasureKey(
            dreKey = item.stableKey,
            templateType = item.templateType,
            widthSpecPx = preparedWidth,
            layoutHash = item.layoutHash,
            density = session.density,
            fontScale = session.fontScale,
            contentVersion = item.contentHash
        )
        return measurementSnapshot().findYoga(key)?.let {
            DreYogaMeasurement(it.widthPx, it.heightPx)
        }
    }

    fun reportYogaMeasurement(item: SraRecyclerModel.RenderItem, measurement: DreYogaMeasurement) {
        val session = measurementSession ?: return
        // Reports for items outside the working composition are stale and ignored.
        if (item.stableKey !in session.composition.normalItems.mapTo(linkedSetOf()) { it.stableKey }) {
            return
        }
        // Yoga facts are kept only when the policy prepares Yoga or the item is a flow cell.
        if (!session.measurementPolicy.shouldPrepareYoga() && item.stableKey !in session.flowCellKeys) {
            return
        }
        val widthPx = layoutManager.currentPlacement().placement.itemRects[item.stableKey]?.width() ?: return
        val fact = yogaFact(
            item = item,
            widthPx = widthPx,
            measurement = measurement,
            density = session.density,
            fontScale = session.fontScale,
            sourceVersion = session.composition.document.sourceVersion
        ) ?: return
        val existing = measurementSnapshot().findYoga(fact.key)
        // An identical cached size is a no-op, which avoids a relayout loop between measure and
        // report.
        if (existing?.widthPx == fact.widthPx &&
            existing?.heightPx == fact.heightPx
        ) return
        if (acceptMeasurementFact(fact)) {
            layoutManager.markMeasurementDirty(item.stableKey)
            postPlacementPresentationUpdate()
        }
    }

    fun reportNativeMeasurement(renderIndex: Int, widthPx: Int, heightPx: Int) {
        val session = measurementSession ?: return
        val item = session.composition.normalItems.getOrNull(renderIndex) ?: return
        val geometryWidth = layoutManager.currentPlacement().placement.itemRects[item.stableKey]?.width() ?: return
        // Zero or negative sizes come from views not yet laid out; recording them would poison the
        // cache for this key, so they are dropped.
        if (geometryWidth <= 0 || widthPx <= 0 || heightPx <= 0) return
        val fact = NativeMeasurementFact(
            key = CellMeasureKey(
                item.stableKey,
                item.templateType,
                geometryWidth,
                item.layoutHash,
                session.density,
                session.fontScale,
                item.contentHash
            ),
            widthPx = widthPx,
            heightPx = heightPx
        )
        val existing = measurementSnapshot().findV1Native(fact.key)
        if (existing?.widthPx == fact.widthPx &&
            existing?.heightPx == fact.heightPx
        ) return
        if (acceptMeasurementFact(fact)) {
            layoutManager.markMeasurementDirty(item.stableKey)
            // Native sizes affect layout directly, so a layout pass is requested in addition to
            // the posted placement publish.
            recycler.requestLayout()
            postPlacementPresentationUpdate()
        }
    }

    fun acceptMeasurementFact(fact: CellMeasurementFact): Boolean {
        val session = measurementSession ?: return false
        return session.measurementPolicy.acceptForWorkingVersion(
            fact,
            session.composition.document.sourceVersion
        ) == MeasurementFactAcceptance.ACCEPTED
    }

    fun onHostSizeChanged() {
        overlay.updateFrame(layoutManager.currentScrollY())
        lifecycleController.publishItemPresentationFacts(layoutManager.currentPlacement())
    }

    fun publishPlacementPresentation(placement: SraRecyclerIndexedPlacement) {
        val composition = workingCandidate?.composition
        // With no working composition the previous geometry is kept rather than reset.
        hostGeometry = composition?.let { currentComposition ->
            SraRecyclerModel.GeometrySnapshot(
                widthPx = placement.placement.widthPx,
                sections = currentComposition.sections.mapNotNull { plan ->
                    placement.placement.sections.firstOrNull { it.id == plan.card.cardId }?.let { section ->
                        SraRecyclerModel.SectionGeometry(
                            section = plan,
                            localRects = section.localRects,
                            heightPx = section.heightPx
                        )
                    }
                },
                itemRects = placement.placement.itemRects,
                contentHeightPx = placement.placement.contentHeightPx
            )
        } ?: hostGeometry
        overlay.updateGeometry(hostGeometry, layoutManager.currentScrollY())
        invalidateItemDecorationsWhenSafe()
        lifecycleController.publishItemPresentationFacts(placement)
    }

    fun onPlacementChanged(@Suppress("UNUSED_PARAMETER") placement: SraRecyclerIndexedPlacement) {
        postPlacementPresentationUpdate()
    }

    fun releaseAllBindings() {
        lifecycleController.releaseAllBindings(adapter, overlay)
    }

    fun updateNativeCachePolicy(policy: NativeRecyclerCachePolicy) {
        adapter.updateCachePolicy(policy)
    }

    private fun captureDisplayEnvironment(): DisplayEnvironmentSnapshot =
        DisplayEnvironmentSnapshot(
            density = host.resources.displayMetrics.density,
            fontScale = host.resources.configuration.fontScale,
            isRtl = host.layoutDirection == View.LAYOUT_DIRECTION_RTL
        )

    /* Anchor from the old working coordinates before the manager receives a
     * newly remeasured placement plan; the controller then restores by stable id. */
    private fun captureViewportAnchor(): ViewportAnchor? {
        val composition = workingCandidate?.composition ?: return null
        val placement = layoutManager.currentPlacement().placement
        val visibleTop = layoutManager.currentScrollY()
        // Bottom of the visible content window in scroll coordinates. For example, height 1000,
        // padding 20 and 30, scrollY 400 gives 1350.
        val visibleBottom =
            recycler.height +
                visibleTop -
                recycler.paddingTop -
                recycler.paddingBottom
        // Picks the visible flow item whose top is highest on screen (smallest offset, which can
        // be negative when partly scrolled off). Items still unresolved in the placement are
        // skipped because their rects are not final.
        return layoutManager.visibleBusinessChildren().sortedBy { it.position }.mapNotNull { child ->
            val item = composition.normalItems.getOrNull(child.position) ?: return@mapNotNull null
            if (!item.presentation.occupiesFlowSpace ||
                item.stableKey in placement.unresolvedItemKeys
            ) {
                return@mapNotNull null
            }
            placement.itemRects[item.stableKey]
                ?.takeIf { it.bottom > visibleTop && it.top < visibleBottom }
                ?.let { ViewportAnchor(item.stableKey, it.top - visibleTop) }
        }.minByOrNull { it.relativeOffsetPx }
    }

    private fun postPlacementPresentationUpdate() {
        // Coalesces bursts of measurement reports into a single placement publish on the next
        // main-loop turn.
        if (placementPresentationPosted) return
        placementPresentationPosted = true
        recycler.post {
            // The flag is cleared before publishing so that a fact reported during the publish can
            // post one more update instead of being lost.
            placementPresentationPosted = false
            publishPlacementPresentation(layoutManager.currentPlacement())
        }
    }

    private fun invalidateItemDecorationsWhenSafe() {
        if (decorationInvalidationPosted) return
        // The flag keeps at most one pending invalidation posted at a time.
        decorationInvalidationPosted = true
        recycler.post {
            decorationInvalidationPosted = false
            // Decorations must not be invalidated mid-layout, so the request is re-posted until
            // RecyclerView finishes computing layout.
            if (recycler.isComputingLayout) {
                invalidateItemDecorationsWhenSafe()
            } else {
                recycler.invalidateItemDecorations()
            }
        }
    }

    private fun itemAnimatorFor(spec: SraRecyclerItemAnimationSpec): RecyclerView.ItemAnimator {
        // The animator is reused while its configuration matches, and only exit keys are
        // refreshed; a new animator is created and cached only on a configuration change.
        val existing = configuredItemAnimator?.takeIf { (configuredSpec, _) ->
            configuredSpec.sameAnimatorConfiguration(spec)
        }?.second
        if (existing != null) {
            (existing as? SraRecyclerItemAnimator)?.exitStableKeys = spec.exitStableKeys
            return existing
        }
        val animator = spec.createItemAnimator()
        configuredItemAnimator = spec to animator
        return animator
    }

    private fun realizeStickyItems(
        items: List<SraRecyclerPresentationPlan.StickyItem>,
        density: Float
    ): List<SraCompositeLayoutManager.StickyItem> = items.map { item ->
        SraCompositeLayoutManager.StickyItem(
            position = item.position,
            stableKey = item.stableKey,
            edge = when (item.edge) {
                SraRecyclerPresentationPlan.Edge.START ->
                    SraCompositeLayoutManager.Edge.START
                SraRecyclerPresentationPlan.Edge.END ->
                    SraCompositeLayoutManager.Edge.END
            },
            offsetPx = (item.offsetDp * density).toInt(),
            scrollOffsetPx = (item.scrollOffsetDp * density).toInt(),
            hideBehavior = when (item.hideBehavior) {
                SraRecyclerPresentationPlan.HideBehavior.PARTIAL ->
                    SraCompositeLayoutManager.StickyHideBehavior.PARTIAL
                SraRecyclerPresentationPlan.HideBehavior.ALL ->
                    SraCompositeLayoutManager.StickyHideBehavior.ALL
            },
            parallaxScrollScale = item.parallaxScrollScale,
            useOldDataDuringSwap = item.useOldData,
            zIndex = item.zIndex
        )
    }

    private fun yogaFact(
        item: SraRecyclerModel.RenderItem,
        widthPx: Int,
        measurement: DreYogaMeasurement,
        density: Float,
        fontScale: Float,
        sourceVersion: Long
    ): YogaMeasurementFact? {
        // Width must be positive but a zero height is still a valid Yoga result; a non-positive
        // width or a negative height yields no fact.
        if (widthPx <= 0 || measurement.widthPx <= 0 || measurement.heightPx < 0) return null
        return YogaMeasurementFact(
            key = CellMeasureKey(
                dreKey = item.stableKey,
                templateType = item.templateType,
                widthSpecPx = widthPx,
                layoutHash = item.layoutHash,
                density = density,
                fontScale = fontScale,
                contentVersion = item.contentHash
            ),
            widthPx = measurement.widthPx,
            heightPx = measurement.heightPx,
            prepareToken = sourceVersion
        )
    }
}
