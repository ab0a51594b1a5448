package com.dalveren.dre.sra.container.recycler.v2

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.impression.DefaultDreImpressionBridge
import com.dalveren.dre.sra.container.recycler.v2.impression.SraRecyclerImpressionWorkflow
import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaCompatibilityPlugin
import com.dalveren.dre.sra.container.recycler.v2.protocol.RecyclerV1ProtocolFacade
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPortImpl
import com.dalveren.dre.sra.container.recycler.v2.render.SraRecyclerNodeStateTransfer
import com.dalveren.dre.sra.container.recycler.v2.tracker.DefaultRefTrackerBridge
import com.dalveren.dre.sra.container.recycler.v2.tracker.SraRecyclerTrackerWorkflow
import com.dalveren.dre.sra.container.recycler.v2.transaction.CommittedSnapshot
import com.dalveren.dre.sra.container.recycler.v2.transaction.SraRecyclerCommandWorkflow
import com.dalveren.dre.sra.container.recycler.v2.translation.SraRecyclerTranslationWorkflow
import com.dalveren.dre.sra.utils.RecyclerConfigs
import com.dalveren.leego.adapter.imageloader.impl.DREImageLoaderAdapter
import com.dalveren.leego.js.core.engine.binding.DREArray
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.render.common.DREOperationTranslate
import com.dalveren.leego.render.common.IVVCallback
import com.dalveren.leego.render.v3.IVirtualView
import com.dalveren.leego.render.v3.VirtualViewDelegate
import com.dalveren.leego.render.v3.event.EventActionService
import com.dalveren.leego.render.v3.extendview.IExtendViewInvoker
import com.dalveren.leego.render.v3.extendview.IRecyclerExtendViewPropertyInvoker
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.vaf.virtualview.core.IRecyclerViewComponent
import com.dalveren.leego.renderv3.vaf.virtualview.helper.ThreadUtils
import com.dalveren.leego.renderv3.vaf.virtualview.template.creator.PropertyMap
import com.dalveren.leego.renderv3.vaf.virtualview.template.gaia.node.GXTemplateNode
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class SraRecyclerVNodeV2(
    private val vafContext: VafContext,
    private val recyclerConfig: RecyclerConfigs.RecyclerV2Config
) : DREViewBase(vafContext), IVirtualView, DREOperationTranslate, IRecyclerViewComponent, IExtendViewInvoker, IRecyclerExtendViewPropertyInvoker, SraRecyclerNodeStateTransfer {
    private val virtualViewDelegate = VirtualViewDelegate()

    init {
        bindVafContext(vafContext, this)
    }

    private val renderPort = DreRenderPortImpl(vafContext, recyclerConfig.stagePool)
    private val eventDispatcher = DreEventDispatcher(vafContext)
    private val measurementCoordinator = SraRecyclerCellMeasureCoordinator()
    private val measurementPolicy = createPolicy(SraRecyclerMeasurementStrategy.V1_COMPATIBLE, measurementCoordinator)
    private val cmdProcessor = SraRecyclerCmdProcessorThread(System.identityHashCode(this).toLong(), initialWidthPending = true)
    private val itemLifecyclePublisher = SraRecyclerItemLifecyclePublisher(SraRecyclerVNodeV2ItemLifecyclePublisherClosure(this))
    private val impressionBridge = DefaultDreImpressionBridge(vafContext)
    private val impressionWorkflow = SraRecyclerImpressionWorkflow(cmdProcessor, impressionBridge)
    private val trackerBridge = DefaultRefTrackerBridge(
        vafContext,
        this,
        { runCatching { templateNode.nodeRef }.getOrNull() }
    )
    private val trackerWorkflow = SraRecyclerTrackerWorkflow(cmdProcessor, trackerBridge)
    private val forbiddenAreaPlugin = ForbiddenAreaCompatibilityPlugin()
    private val nativeRef = AtomicReference<SraRecyclerNViewV2?>(null)
    private val displaySnapshotStore = SraRecyclerV2DisplaySnapshotStore()
    private val publishedContentWidthPx = AtomicInteger(0)
    private val publishedDensity = AtomicReference(1f)
    private val commandWorkflow = SraRecyclerCommandWorkflow(cmdProcessor, renderPort, measurementCoordinator, SraRecyclerVNodeV2CommandWorkflowClosure(publishedContentWidthPx), SraRecyclerVNodeV2CommandWorkflowClosure2(publishedDensity), { measurementPolicy }, { getNative() }, displaySnapshotStore)
    private val protocolFacade = RecyclerV1ProtocolFacade(commandWorkflow = commandWorkflow, nativeHost = { getNative() }, density = SraRecyclerVNodeV2ProtocolFacadeClosure(publishedDensity), submitImpressionCommand = SraRecyclerVNodeV2ProtocolFacadeClosure2(impressionWorkflow), submitTrackerCommand = SraRecyclerVNodeV2ProtocolFacadeClosure3(trackerWorkflow), updateForbiddenAreaConfig = { spec -> forbiddenAreaPlugin.updateConfig(spec) }, setImageBizId = SraRecyclerVNodeV2ProtocolFacadeClosure4(this), registerActionDelegate = { name, id, content, callback ->
        val service = vafContext.getService(EventActionService::class.java)
        if (service != null) {
            service.registerActionDelegate(name, id, content, callback)
            true
        } else {
            // Returning false tells the caller that no EventActionService is available, so the
            // delegate was not registered.
            false
        }
    }, onAnimatedSpliceFinished = {
    ThreadUtils.runOnUiThread {
        // The animation-end event is always dispatched on the UI thread and carries the page id.
        eventDispatcher.dispatchComponentEvent("onInsertAndReplaceAnimationEnd", mapOf("pageId" to vafContext.pageContext.pageId))
    }}
    )
    private val translationWorkflow = SraRecyclerTranslationWorkflow(cmdProcessor, { getNative() }, SraRecyclerVNodeV2TranslationWorkflowClosure2(vafContext))
    private var nativeCachePolicy = NativeRecyclerCachePolicy()

    internal fun emitItemLifecycle(event: SraRecyclerItemLifecycleEvent) {
        val token = event.token
        val bounds = event.bounds
        val payload = JSONObject().apply {
            put("dreKey", token.dreKey)
            put("recyclerBindId", token.recyclerBindId.value)
            put("sourceVersion", token.sourceVersion)
            put("presentationId", token.presentationId)
            event.geometryVersion?.let { put("geometryVersion", it.toLong()) }
            if (bounds != null) put("bounds", JSONObject().apply { put("left", bounds.left); put("top", bounds.top); put("right", bounds.right); put("bottom", bounds.bottom) })
            event.unbindReason?.let { put("reason", it.name) }
        }
        // The payload is built on the calling thread and then dispatched on the native view's
        // thread. When there is no native view the event is dropped.
        getNative()?.post { eventDispatcher.dispatchComponentEvent(event.type.callbackName, payload) }
    }

    /**
     * These component calls discard the facade's result so that they fit the Unit-returning
     * interface methods.
     */
    override fun batchUpdateData(data: String?) = invokeComponent("batchUpdateData", data).let { Unit }
    override fun batchUpdateDataByPath(data: String) = invokeComponent("batchUpdateDataByPath", data).let { Unit }
    override fun call(name: String, array: DREArray, promise: DREPromise) {
        when (name) {
            "setLayoutModelArray", "update" -> protocolFacade.call(name, array, promise)
            else -> protocolFacade.call(name, array, promise)
        }
    }

    override fun copyNodeState(base: DREViewBase) {
        // State is copied only from another SraRecyclerVNodeV2, and only when it holds canonical
        // data; any other source is ignored.
        val source = base as? SraRecyclerVNodeV2 ?: return
        source.commandWorkflow.canonicalDataForStateTransfer()?.let(commandWorkflow::restoreCanonicalData)
    }

    override fun createNativeView(context: Context?) {
        // Creation happens at most once per node, and a null context skips it entirely.
        if (getNative() != null || context == null) return
        publishedDensity.set(context.resources.displayMetrics.density)
        mContext.pageContext.totalViewCount.getAndIncrement()
        // The width callback calls onInitialWidthReady only on the first change from no width
        // (zero or less) to a positive width. For example 0 then 1080 calls it, but a later change
        // from 1080 to 720 does not.
        val created = SraRecyclerNViewV2(context, renderPort, SraRecyclerVNodeV2CreateNativeViewClosure(measurementCoordinator), displaySnapshotStore, SraRecyclerVNodeV2CreateNativeViewClosure2(this), SraRecyclerVNodeV2CreateNativeViewClosure3(this), { width, density -> val previous = publishedContentWidthPx.getAndSet(width); publishedDensity.set(density); if (width > 0 && previous <= 0) cmdProcessor.onInitialWidthReady() }, SraRecyclerVNodeV2CreateNativeViewClosure5(this), SraRecyclerVNodeV2CreateNativeViewClosure6(protocolFacade), SraRecyclerVNodeV2CreateNativeViewClosure7(this), forbiddenAreaPlugin, impressionBridge, trackerBridge, SraRecyclerVNodeV2CreateNativeViewClosure8(this), nativeCachePolicy, SraRecyclerVNodeV2CreateNativeViewClosure9(cmdProcessor))
        created.setVirtualView(this)
        created.onDragProtocolFact = SraRecyclerVNodeV2CreateNativeViewClosure10x1(protocolFacade)
        protocolFacade.applyPresentationConfig(created)
        nativeRef.set(created)
        // If the view is already attached when it is created, no attach callback will arrive for
        // it, so attachment is handled here once nativeRef holds the view; onNativeHostAttached
        // returns early unless the view is current.
        getNative()?.takeIf(View::isAttachedToWindow)?.let(::onNativeHostAttached)
    }

    override fun destroy() {
        // Shutdown runs in this order: facade, native view, plugins and workflows first, then the
        // command processor, then the snapshot store, with the base class last.
        destroyVirtualView()
        protocolFacade.release()
        getNative()?.release()
        forbiddenAreaPlugin.release()
        trackerBridge.release()
        commandWorkflow.release()
        cmdProcessor.destroy()
        displaySnapshotStore.clear()
        super.destroy()
    }

    override fun getCurrentData(): Any? = protocolFacade.invokeComponent("getCurrentData", emptyList())
    override fun getNativeView(): View? = getNative()
    override fun getProperty(key: String?, promise: DREPromise?) = protocolFacade.getProperty(key, promise)
    override fun getRecyclerNativeView(): View? = getNative()
    override fun getView(): View? = getNative()
    override fun getVirtualNode(): DREViewBase = this
    override fun insertOrReplaceWithConfig(data: String, config: String?) = invokeComponent("insertOrReplaceWithConfig", data, config).let { Unit }
    override fun onVirtualViewBindFinished(finished: Boolean) = super.onVirtualViewBindFinished(finished)
    override fun registerActionDelegate(name: String?, id: String?, content: String?, callback: IVVCallback?) = invokeComponent("registerActionDelegate", name, id, content, callback).let { Unit }
    override fun setCardTemplate(template: String?) = invokeComponent("setCardTemplate", template).let { Unit }

    override fun setNativeView(view: View?) {
        val newView = view as? SraRecyclerNViewV2
        // The old view is released and the snapshot store cleared only when the view actually
        // changes, so setting the same view again keeps its state.
        if (getNative() !== newView) getNative()?.release()
        if (getNative() !== newView) displaySnapshotStore.clear()
        if (newView != null) {
            newView.setVirtualView(this)
            protocolFacade.applyPresentationConfig(newView)
            newView.presentationController.updateNativeCachePolicy(nativeCachePolicy)
        }
        nativeRef.set(newView)
        val current = getNative()
        // With no view, or a view that is not yet attached, the processor stays detached until the
        // attach callback arrives.
        if (current == null || !current.isAttachedToWindow) cmdProcessor.detach() else onNativeHostAttached(current)
    }

    override fun setProperty(key: String?, value: String?) = protocolFacade.setProperty(key, value)
    override fun setTemplate(template: String?) = invokeComponent("setTemplate", template).let { Unit }
    override fun setTemplateNode(node: GXTemplateNode?) {
        super.setTemplateNode(node)
        if (getNative() == null) createNativeViewIfNeeded()
    }

    override fun translatePage() = translationWorkflow.submitToggle()
    override fun update(data: String?) = invokeComponent("update", data).let { Unit }
    override fun updateDataByKey(key: String?, data: String?) = invokeComponent("updateDataByKey", key, data).let { Unit }
    override fun updateDataByPath(path: String, key: String, data: String) = invokeComponent("updateDataByPath", path, key, data).let { Unit }

    internal fun updateNativeCachePolicy(policy: NativeRecyclerCachePolicy) {
        // The policy is stored so that a native view created or set later receives it, and it is
        // also pushed to the current view if there is one.
        nativeCachePolicy = policy
        getNative()?.presentationController?.updateNativeCachePolicy(policy)
    }

    override fun updateNodeValue(map: PropertyMap?) {
        super.updateNodeValue(map)
        // Translation is forwarded only when newTranslate is non-empty;
        // needCallUpdateNodeValueForJustUpdateTranslate returning true makes this method run even
        // for translate-only updates.
        if (!TextUtils.isEmpty(newTranslate)) translationWorkflow.submitProperty(newTranslate)
    }

    override fun bindVafContext(context: VafContext, base: DREViewBase?) = virtualViewDelegate.bindVafContext(context, base)
    override fun destroyVirtualView() = virtualViewDelegate.destroyVirtualView()
    override fun needCallUpdateNodeValueForJustUpdateTranslate(): Boolean = true
    override fun resetVafContext(context: VafContext?) = Unit

    private fun getNative(): SraRecyclerNViewV2? = nativeRef.get()

    /**
     * Scroll and nested pre-scroll/scroll facts get a stable key so that repeated facts of the
     * same kind can be coalesced. The nested key includes role, phase and type, so different roles
     * or phases never merge.
     */
    private fun hostObservationCoalescingKey(fact: SraRecyclerV2HostFact): String? =
        when (fact) {
            is SraRecyclerV2HostFact.Interaction -> when (fact.value) {
                is SraRecyclerV2Interaction.Scrolled -> "interaction.scroll"
                else -> null
            }
            is SraRecyclerV2HostFact.NestedScroll -> when (fact.phase) {
                SraRecyclerV2NestedPhase.PRE_SCROLL,
                SraRecyclerV2NestedPhase.SCROLL -> "nested.${fact.role}.${fact.phase}.${fact.type}"
                else -> null
            }
            is SraRecyclerV2HostFact.Lifecycle -> null
        }


    private fun invokeComponent(name: String, vararg values: Any?) = protocolFacade.invokeComponent(name, values.asList())

    internal fun onNativeHostAttached(nativeView: SraRecyclerNViewV2) {
        // Late callbacks from a native view that has been replaced are ignored, so a stale view
        // can never attach the processor.
        if (getNative() !== nativeView) return
        // The committed composition is reapplied only when the processor has no active token, so
        // an attach does not replay state over a command that is still in flight. This runs before
        // attach() so that the replay and the translation state are queued ahead of new work.
        if (cmdProcessor.activeToken() == null) commandWorkflow.reapplyCommittedComposition()
        translationWorkflow.reapplyCommittedState(nativeView)
        cmdProcessor.attach()
    }

    internal fun onNativeHostDetached(nativeView: SraRecyclerNViewV2) {
        // Only the current native view may detach the processor, so a late detach from a replaced
        // view leaves the new host's processor running.
        if (getNative() === nativeView) cmdProcessor.detach()
    }

    internal fun onNativeHostFact(fact: SraRecyclerV2HostFact) {
        // Lifecycle and nested-scroll facts are dropped here, so within this method
        // hostObservationCoalescingKey only ever sees Interaction facts.
        if (fact is SraRecyclerV2HostFact.Lifecycle) return
        if (fact is SraRecyclerV2HostFact.NestedScroll) return
        val interactionFact = fact as? SraRecyclerV2HostFact.Interaction
        // A touch-down interrupts any running viewport command before the interaction reaches the
        // protocol facade.
        if (interactionFact?.value is SraRecyclerV2Interaction.TouchDown) commandWorkflow.interruptViewport()
        if (interactionFact != null) protocolFacade.onMainThreadInteraction(interactionFact)
        // Observations that share a non-null coalescing key may be merged by the processor, while
        // a null key keeps every fact separate; the snapshot's token supplies the source version
        // that is stamped on the observation.
        cmdProcessor.postStableHostObservation(hostObservationCoalescingKey(fact)) { snapshot -> onSnapshotCommitted(fact, this, snapshot) }
    }

    internal fun onNativeItemLifecycleFact(fact: SraRecyclerItemLifecycleFact) {
        cmdProcessor.postHostFact { itemLifecyclePublisher.accept(fact) }
    }

    internal fun resolveImageUrl(url: String): String {
        // Only paths starting with "./" are resolved against the bundle root; any other URL, a
        // missing root, or a lookup failure returns the input unchanged. For example "./img/a.png"
        // becomes root + "/img/a.png", because substringAfter(".") removes the leading dot.
        if (!url.startsWith("./")) return url
        val root = vafContext.getDreBundlePath() ?: return url
        return runCatching { DREImageLoaderAdapter.getPicUrlReferToDensity(File(File(root), url.substringAfter(".", url)).path, vafContext.getApplicationContext()) }.getOrDefault(url)
    }

    internal fun setPageImageBizId(bizId: String) {
        // When parsePageImageBizId returns null the page image biz id is left as it is; otherwise
        // the parsed value is converted with toInt().
        parsePageImageBizId(bizId)?.let { value -> vafContext.pageContext.setImageBizId(value.toInt()) }
    }

    companion object {
        @JvmStatic
        @JvmName("onSnapshotCommitted")
        internal fun onSnapshotCommitted(fact: SraRecyclerV2HostFact, node: SraRecyclerVNodeV2, snapshot: CommittedSnapshot?) {
            val observation = SraRecyclerV2HostObservation(snapshot?.token?.sourceVersion, fact)
            val nativeView = node.getNative() ?: return
            // Deliver only if the same native host is still current and attached when the post runs
            nativeView.post {
                if (node.getNative() !== nativeView || !nativeView.isAttachedToWindow) return@post
                node.protocolFacade.onHostObservation(observation)
            }
        }
    }
}
