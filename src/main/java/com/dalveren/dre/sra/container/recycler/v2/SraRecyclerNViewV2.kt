package com.dalveren.dre.sra.container.recycler.v2

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.dalveren.dre.sra.container.recycler.v2.impression.DreImpressionBindingAdapter
import com.dalveren.dre.sra.container.recycler.v2.impression.DreImpressionBridge
import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaBindingAdapter
import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaCompatibilityPlugin
import com.dalveren.dre.sra.container.recycler.v2.interaction.SraRecyclerInteractionLockController
import com.dalveren.dre.sra.container.recycler.v2.layout.SraCompositeLayoutManager
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPort
import com.dalveren.dre.sra.container.recycler.v2.tracker.RefTrackerBridge
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import com.dalveren.dre.sra.container.recycler.v2.translation.TranslationBindingAdapter
import com.dalveren.dre.sra.container.recycler.v2.translation.TranslationStatePatch
import com.dalveren.impression.dre.ScanSourceUtil
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.core.IContainer
import com.dalveren.leego.renderv3.vaf.virtualview.core.IRecyclerViewFrameLayout
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils

import java.util.concurrent.atomic.AtomicBoolean

internal class SraRecyclerNViewV2(
    context: Context,
    private val renderPort: DreRenderPort,
    private val measurementSnapshot: () -> MeasurementSnapshot,
    private val displaySnapshotStore: SraRecyclerV2DisplaySnapshotStore,
    private val onHostAttached: (SraRecyclerNViewV2) -> Unit = { Unit },
    private val onHostDetached: (SraRecyclerNViewV2) -> Unit = { Unit },
    private val onContentWidthChanged: (Int, Float) -> Unit = { _, _ -> Unit },
    private val onHostFact: (SraRecyclerV2HostFact) -> Unit = { Unit },
    private val onScrollToTopRequested: () -> Unit = { Unit },
    private val onItemLifecycleFact: (SraRecyclerItemLifecycleFact) -> Unit = { Unit },
    private val forbiddenAreaPlugin: ForbiddenAreaCompatibilityPlugin,
    private val impressionBridge: DreImpressionBridge,
    private val trackerBridge: RefTrackerBridge,
    private val resolveImageUrl: (String) -> String = { it },
    cachePolicy: NativeRecyclerCachePolicy = NativeRecyclerCachePolicy(),
    private val isTokenOwned: (WorkToken) -> Boolean = { true },
) : FrameLayout(context), IContainer<DREViewBase>, IRecyclerViewFrameLayout {

    // Ensures the UI is initialized on the main thread before running the action; does nothing once released.
    internal fun runOnMainThread(action: (SraRecyclerNViewV2).() -> Unit = {}) {
        // The released flag is checked before initialising and again before the action, because
        // the work may be posted to the UI thread and release() can run in between; either way a
        // released host does no work.
        val task = Runnable {
            if (released.get()) return@Runnable
            initializeOnMainThread()
            if (!released.get()) this.action()
        }
        // Runs inline on the main thread so callers there see the effect at once; from any other
        // thread it is handed to the UI thread and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) task.run()
        else ThreadUtils.runOnUiThread { task.run() }
    }

    // Set only after the impression adapter exists and cleared on release, so lifecycle facts
    // arriving before initialisation or after teardown still reach onItemLifecycleFact but skip
    // impression handling.
    private var impressionFactConsumer: ((SraRecyclerItemLifecycleFact) -> Unit)? = null

    internal fun captureHostScrollSnapshot(): SraRecyclerV2HostScrollSnapshot =
        SraRecyclerV2HostScrollSnapshot(
            scrollOffsetY = viewportController.scrollOffsetY(),
            remainingScrollDistance = viewportController.remainingScrollDistance(),
            canScrollUp = recycler.canScrollVertically(-1),
            canScrollDown = recycler.canScrollVertically(1),
            businessItemCount = viewportController.businessItemCount(),
        )

    // Returning true lets a drag go ahead by default; the host can replace this to veto drags
    // using the scroll snapshot attached to each fact.
    var onDragProtocolFact: ((SraRecyclerV2HostFact.Interaction) -> Boolean) = { true }
    private val released = AtomicBoolean(false)

    // Registered only once UI initialisation succeeds, and removed again on failure or release.
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            interactionController.onScrollStateChanged(newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The overlay frame is moved before the viewport fact is rebuilt, because
            // refreshViewportFact reads overlay positions through collectViewportFacts.
            overlay.updateFrame(layoutManager.currentScrollY())
            refreshViewportFact()
            recycler.publishChildScroll(dx, dy)
            interactionController.onScrolled(dx, dy)
            lifecycleController.publishItemPresentationFacts(layoutManager.currentPlacement())
            forbiddenAreaBindingAdapter?.onScrolled()
        }
    }

    // Every item lifecycle fact goes to the impression consumer first, when one is bound, and then
    // always to onItemLifecycleFact.
    private val lifecycleController = SraRecyclerV2NLifecycleController(this) { fact ->
        impressionFactConsumer?.invoke(fact)
        onItemLifecycleFact(fact)
    }
    private val bindingRegistry = lifecycleController.bindingRegistry
    private val overlay = SraReyclerV2Overlay(context, renderPort, bindingRegistry) { refreshViewportFact() }
    private val loadMoreFooter = SraRecyclerV2LoadingFooterView(context).apply { visibility = View.GONE }
    // These lambdas point at members declared further down; they are only invoked after
    // construction completes, so the forward references are never read uninitialised.
    private val layoutManager: SraCompositeLayoutManager = SraCompositeLayoutManager(
        onPlacementChanged = { presentationController.onPlacementChanged(it) },
        rootRequiresWrapContentMeasure = { position -> presentationController.requiresNativeWrapContentMeasure(position) },
        reportRootYogaMeasurement = { position, width, height ->
            presentationController.reportNativeMeasurement(position, width, height)
        },
        overlay = overlay,
        loadMoreFooter = loadMoreFooter,
        isFooterEnabled = { adapterComposition.isFooterEnabled },
        businessItemCount = { adapter.businessItemCount },
        footerPosition = { adapterComposition.footerPosition },
        overlayPosition = { adapterComposition.overlayPosition },
        pinnedRootPositions = { presentationController.stickyItems },
    )
    private val adapter: SraRecyclerAdapter = SraRecyclerAdapter(
        renderPort = renderPort,
        onYogaMeasurement = { item, measurement ->
            presentationController.reportYogaMeasurement(item, measurement)
        },
        preparedMeasurementFor = { item, layout ->
            presentationController.preparedMeasurementFor(item, layout)
        },
        layoutForItem = { item ->
            layoutManager.currentPlacement().placement.itemRects[item.stableKey]?.let {
                // Width and height come from the placement rect currently stored for the item's
                // stable key; an item with no rect yields null.
                SraRecyclerAdapter.RenderRootLayout(it.width(), it.height())
            }
        },
        cachePolicy = cachePolicy,
        bindingRegistry = bindingRegistry,
    )
    private val adapterComposition = SraRecyclerAdapterComposition(adapter, loadMoreFooter, overlay)
    private val interactionLockController = SraRecyclerInteractionLockController(this)
    private val viewportFactBuilder = SraRecyclerV2ViewportPresentationFact.Builder()
    private var forbiddenAreaBindingAdapter: ForbiddenAreaBindingAdapter? = null

    private val recycler: SraRecyclerV2NestedRecyclerView = SraRecyclerV2NestedRecyclerView(context).apply {
        layoutManager = this@SraRecyclerNViewV2.layoutManager
        adapter = adapterComposition.concatAdapter
        // With no default item animator, plain adapter updates are not animated.
        itemAnimator = null
        addItemDecoration(
            SraRecyclerSectionBackgroundDecoration(
                this@SraRecyclerNViewV2.layoutManager.placementProvider(),
                { this@SraRecyclerNViewV2.layoutManager.currentPlan() },
                SraRecyclerNViewV2RecyclerClosure1x2(this@SraRecyclerNViewV2.layoutManager),
            ),
        )
        setVerticalScrollOffset(SraRecyclerNViewV2RecyclerClosure1x3(this@SraRecyclerNViewV2.layoutManager))
        setScrollingEnabled(SraRecyclerNViewV2RecyclerClosure1x4(this@SraRecyclerNViewV2.layoutManager))
        setHostSnapshot(SraRecyclerNViewV2RecyclerClosure1x5(this@SraRecyclerNViewV2))
        setOnNestedScrollFact(onHostFact)
        setOnDragFact { interactionFact ->
            onDragProtocolFact(
                SraRecyclerV2HostFact.Interaction(
                    value = interactionFact,
                    snapshot = captureHostScrollSnapshot(),
                ),
            )
        }
    }
    private val childLayerResolver = SraRecyclerChildLayerResolver(recycler, overlay)
    private val renderCommitFence: SraRecyclerV2NRenderCommitFence = SraRecyclerV2NRenderCommitFence(
        host = this,
        recycler = recycler,
        displaySnapshotStore = displaySnapshotStore,
        captureDisplaySnapshot = { token ->
            val placement = layoutManager.currentPlacement()
            SraRecyclerV2DisplaySnapshot.capture(
                sourceVersion = token,
                geometryRevision = placement.revision,
                cardBounds = placement.placement.cardBounds,
                scrollYPxAtLayout = layoutManager.currentScrollY(),
                liveScrollYPxAtCapture = recycler.computeVerticalScrollOffset(),
            )
        },
        publishItemPresentationFacts = { lifecycleController.publishItemPresentationFacts(layoutManager.currentPlacement()) },
        stageViewportFact = { token -> stageViewportFact(token) },
    )
    // The constructor order matters: presentation, interaction and viewport controllers all
    // capture the recycler, layout manager and adapter built above.
    val presentationController: SraRecyclerV2NPresentationController = SraRecyclerV2NPresentationController(
        host = this,
        recycler = recycler,
        layoutManager = layoutManager,
        adapter = adapter,
        overlay = overlay,
        bindingRegistry = bindingRegistry,
        lifecycleController = lifecycleController,
        renderCommitFence = renderCommitFence,
        measurementSnapshot = measurementSnapshot,
    )
    val interactionController: SraRecyclerV2NInteractionController = SraRecyclerV2NInteractionController(
        context = context,
        recycler = recycler,
        layoutManager = layoutManager,
        loadMoreView = loadMoreFooter,
        setLoadMoreFooterEnabled = SraRecyclerNViewV2InteractionControllerClosure(adapterComposition),
        scrollYProvider = { layoutManager.currentScrollY() },
        onInteraction = { interactionFact ->
            onHostFact(
                SraRecyclerV2HostFact.Interaction(
                    value = interactionFact,
                    snapshot = captureHostScrollSnapshot(),
                ),
            )
        },
        onScrollToTop = onScrollToTopRequested,
        textTransform = resolveImageUrl,
        bridge = trackerBridge,
    )
    val viewportController: SraRecyclerV2NViewportController = SraRecyclerV2NViewportController(
        host = this,
        recycler = recycler,
        layoutManager = layoutManager,
        adapter = adapter,
        composition = { presentationController.getWorkingComposition() },
        measurementContext = SraRecyclerNViewV2ViewportControllerClosure2(presentationController),
        measurementSnapshot = measurementSnapshot,
        onMeasurementFact = SraRecyclerNViewV2ViewportControllerClosure3(presentationController),
        renderPort = renderPort,
        displaySnapshotStore = displaySnapshotStore,
        stageViewportFact = { token -> stageViewportFact(token) },
        isTokenOwned = isTokenOwned,
    )
    private var virtualNode: DREViewBase? = null
    private var translationBindingAdapter: TranslationBindingAdapter? = null
    private var impressionBindingAdapter: DreImpressionBindingAdapter? = null
    // Guards initializeOnMainThread so it runs once; it is reset when initialisation throws or the
    // host is released.
    private var uiInitialized = false
    private var translationLayoutRefreshPosted = false

    // The child layer resolver is wired into the layout manager and adapter before the first UI
    // initialisation is attempted, which may happen inline here on the main thread.
    init {
        layoutManager.setChildLayerResolver(childLayerResolver)
        adapter.onChildDrawingOrderChanged = SraRecyclerNViewV2Closure9(childLayerResolver)
        runOnMainThread()
    }

    // Must run on the main thread because it adds child views and binds listeners.
    private fun initializeOnMainThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "SraRecyclerNViewV2 UI initialization must run on main thread"
        }
        if (released.get() || uiInitialized) return
        // Set before the work begins so a re-entrant call during setup returns early instead of
        // building a second set of adapters.
        uiInitialized = true
        try {
            val adapter = ForbiddenAreaBindingAdapter(
                host = this,
                bindingRegistry = bindingRegistry,
                plugin = forbiddenAreaPlugin,
                publishSnapshot = SraRecyclerNViewV2InitializeOnMainThreadClosure2(recycler),
                invalidateFirstTouch = SraRecyclerNViewV2InitializeOnMainThreadClosure3(recycler),
            )
            recycler.setOnFirstForbiddenAreaTouch(SraRecyclerNViewV2InitializeOnMainThreadClosure4x1(adapter))
            forbiddenAreaBindingAdapter = adapter
            translationBindingAdapter = TranslationBindingAdapter(
                bindingRegistry = bindingRegistry,
                requestLayoutRefresh = SraRecyclerNViewV2InitializeOnMainThreadClosure5(this),
            )
            val impressionAdapter = DreImpressionBindingAdapter(
                bindingRegistry = bindingRegistry,
                bridge = impressionBridge,
            )
            impressionFactConsumer = SraRecyclerNViewV2InitializeOnMainThreadClosure6x1(impressionAdapter)
            impressionBindingAdapter = impressionAdapter
            impressionBridge.bindRecyclerView(recycler)
            childLayerResolver.attach()
            // The content view fills the host; the scroll-to-top view is added second so it draws
            // above it, pinned bottom-end.
            addView(
                interactionController.contentView,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                ),
            )
            addView(
                interactionController.scrollToTopView,
                LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.END or Gravity.BOTTOM,
                ),
            )
            recycler.addOnScrollListener(scrollListener)
        } catch (error: Throwable) {
            recycler.removeOnScrollListener(scrollListener)
            releaseInteractionBindingAdapters()
            childLayerResolver.release()
            removeAllViews()
            uiInitialized = false
            throw error
        }
    }

    private fun releaseInteractionBindingAdapters() {
        // A no-op callback replaces the forbidden-area handler so a touch arriving after teardown
        // reaches no released adapter.
        recycler.setOnFirstForbiddenAreaTouch { }
        impressionFactConsumer = null
        impressionBindingAdapter?.release()
        impressionBindingAdapter = null
        translationBindingAdapter?.release()
        translationBindingAdapter = null
        forbiddenAreaBindingAdapter?.release()
        forbiddenAreaBindingAdapter = null
    }

    // initializeOnMainThread is called again here in case the constructor-time attempt was posted
    // and has not yet run.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initializeOnMainThread()
        if (released.get()) return
        impressionBridge.bindRecyclerView(recycler)
        onHostFact(SraRecyclerV2HostFact.Lifecycle(true))
        onHostAttached(this)
        // Presentation facts and forbidden-area attach are deferred one frame so they see the
        // layout done after attaching; the post is skipped if the host is released meanwhile.
        post {
            if (released.get()) return@post
            lifecycleController.publishItemPresentationFacts(layoutManager.currentPlacement())
            forbiddenAreaBindingAdapter?.onHostAttached()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        forbiddenAreaBindingAdapter?.onHostLayout()
    }

    // Pending render commits and viewport work are cancelled before the detach facts go out, so no
    // commit lands on a detached host.
    override fun onDetachedFromWindow() {
        renderCommitFence.cancel()
        viewportController.cancelViewport(null)
        lifecycleController.onHostDetached()
        forbiddenAreaBindingAdapter?.onHostDetached()
        interactionLockController.release()
        onHostFact(SraRecyclerV2HostFact.Lifecycle(false))
        onHostDetached(this)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a real size change resets lifecycle state, but the content width and presentation
        // controller are refreshed on every call.
        if (w != oldw || h != oldh) lifecycleController.onHostSizeChanged()
        // Content width excludes padding and is clamped at zero; e.g. width 100 with 60 padding on
        // each side reports 0, never -20.
        onContentWidthChanged((w - paddingLeft - paddingRight).coerceAtLeast(0), resources.displayMetrics.density)
        presentationController.onHostSizeChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        presentationController.reapplyForDisplayConfiguration()
    }

    override fun onRtlPropertiesChanged(layoutDirection: Int) {
        super.onRtlPropertiesChanged(layoutDirection)
        presentationController.reapplyForDisplayConfiguration()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An exact width is reported before measuring so children measured in this pass can use
        // it; the measured width is reported again afterwards, since other modes only settle
        // during super.onMeasure.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            onContentWidthChanged(
                (MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight).coerceAtLeast(0),
                resources.displayMetrics.density,
            )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        onContentWidthChanged((measuredWidth - paddingLeft - paddingRight).coerceAtLeast(0), resources.displayMetrics.density)
    }

    override fun setVirtualView(virtualView: DREViewBase?) {
        this.virtualNode = virtualView
    }

    override fun getRecyclerVirtualView(): DREViewBase? = virtualNode

    override fun getVirtualView(): DREViewBase? = virtualNode

    // Returns early with nothing published until a working composition with a document exists. The
    // scroll offset is always published; a new fact, with a new revision, is built only when the
    // draft differs from the published one for this version and scroll position.
    fun refreshViewportFact() {
        val snapshotVersion = presentationController.getWorkingComposition()?.document?.sourceVersion ?: return
        val draft = viewportFactBuilder.reset()
        val scrollY = captureViewportFactInto(draft)
        displaySnapshotStore.publishScrollOffset(scrollY)
        if (draft.matches(displaySnapshotStore.publishedViewportFact(), snapshotVersion, scrollY)) return
        val fact = draft.build(
            sourceVersion = snapshotVersion,
            presentationRevision = displaySnapshotStore.nextViewportRevision(),
            capturedScrollYPx = scrollY,
        )
        // When the fact cannot replace the presented one directly, it is staged to be presented
        // later.
        if (!displaySnapshotStore.refreshPresentedViewportFact(fact)) {
            displaySnapshotStore.stageViewportFact(fact)
        }
    }

    private fun captureViewportFactInto(
        draft: SraRecyclerV2ViewportPresentationFact.Builder,
    ): Int {
        // Fact coordinates are shifted by the recycler's padding so they are in host space.
        val dx = recycler.paddingLeft
        val dy = recycler.paddingTop
        overlay.collectViewportFacts(dx, dy, draft::add)
        layoutManager.collectPinnedStickyViewportFacts(dx, dy, draft::add)
        return layoutManager.currentScrollY()
    }

    // Unlike refreshViewportFact, this always stages a new fact and uses the work token as its
    // snapshot version.
    fun stageViewportFact(workToken: Long) {
        val draft = viewportFactBuilder.reset()
        val scrollY = captureViewportFactInto(draft)
        displaySnapshotStore.publishScrollOffset(scrollY)
        displaySnapshotStore.stageViewportFact(
            draft.build(
                sourceVersion = workToken,
                presentationRevision = displaySnapshotStore.nextViewportRevision(),
                capturedScrollYPx = scrollY,
            ),
        )
    }

    // Always false; impression rebinding here goes through the impression binding adapter.
    override fun checkAndRebindImpression(scanSourceUtil: ScanSourceUtil): Boolean = false

    internal fun showLoadingWithInteractionLock() = runOnMainThread {
        interactionLockController.show()
    }

    internal fun hideLoadingForItemAnimation() = runOnMainThread {
        interactionLockController.hideLoading()
    }

    internal fun releaseInteractionLock() = runOnMainThread {
        interactionLockController.release()
    }

    internal fun finishAnimatedSpliceInteraction() = runOnMainThread {
        presentationController.restoreBaseItemAnimator()
        interactionLockController.release()
    }

    // Waits one animation frame so animations started in this frame are running; the callback gets
    // true when it waited on a running animator, false when nothing was running.
    internal fun afterItemAnimationsFinished(callback: (Boolean) -> Unit) = runOnMainThread {
        recycler.postOnAnimation {
            val animator = recycler.itemAnimator
            if (animator?.isRunning == true) {
                animator.isRunning { callback(true) }
            } else {
                callback(false)
            }
        }
    }

    internal fun applyTranslationPatch(patch: TranslationStatePatch) = runOnMainThread {
        translationBindingAdapter?.apply(patch)
    }

    // requestLayout is not made while the recycler is computing a layout; such requests are
    // deferred by one post, and repeats while one is pending are merged into it.
    internal fun requestTranslationLayoutRefresh() {
        if (!recycler.isComputingLayout) {
            recycler.requestLayout()
            return
        }
        if (translationLayoutRefreshPosted) return
        translationLayoutRefreshPosted = true
        recycler.post {
            translationLayoutRefreshPosted = false
            recycler.requestLayout()
        }
    }

    internal fun release() {
        // compareAndSet makes release happen once even if called from several threads.
        if (!released.compareAndSet(false, true)) return
        // Dispatched directly: runOnMainThread skips its work once released is set.
        val task = Runnable {
            recycler.removeOnScrollListener(scrollListener)
            childLayerResolver.release()
            releaseInteractionBindingAdapters()
            interactionController.release()
            interactionLockController.release()
            presentationController.releaseAllBindings()
            renderCommitFence.cancel()
            viewportController.release()
            // Views are removed and uiInitialized cleared last, after every listener and adapter
            // referring to them is released.
            removeAllViews()
            virtualNode = null
            uiInitialized = false
        }
        if (Looper.myLooper() == Looper.getMainLooper()) task.run()
        else ThreadUtils.runOnUiThread { task.run() }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The render commit fence is told of each draw only after children are drawn, so it
        // observes a frame that shows the committed content.
        renderCommitFence.onHostDrawn()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch is observed before normal dispatch, including touches a child later
        // consumes.
        interactionController.observeTouch(ev, this)
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun noOpAction() {}
        @JvmStatic
        fun noOpViewAction(view: SraRecyclerNViewV2) {}
        @JvmStatic
        fun noOpContentWidthAction(density: Float, width: Int) {}
        @JvmStatic
        fun noOpHostFactAction(fact: SraRecyclerV2HostFact) {}
        @JvmStatic
        fun acceptDragInteraction(interaction: SraRecyclerV2HostFact.Interaction): Boolean = true
        @JvmStatic
        fun noOpLifecycleFactAction(fact: SraRecyclerItemLifecycleFact) {}
        @JvmStatic
        fun noOpMainThreadAction(view: SraRecyclerNViewV2) {}
        @JvmStatic
        fun noOpReleaseBindingAction() {}
        @JvmStatic
        fun releaseAllViews(view: SraRecyclerNViewV2) = view.release()
        @JvmStatic
        fun noOpInitViewAction(view: SraRecyclerNViewV2) {}
        @JvmStatic
        fun identityImageUrl(imageUrl: String): String = imageUrl
        @JvmStatic
        fun runIfNotReleased(view: SraRecyclerNViewV2, action: (SraRecyclerNViewV2) -> Unit) = view.runOnMainThread { action(this) }
        @JvmStatic
        fun onWorkToken(token: WorkToken): Boolean = true
    }
}
