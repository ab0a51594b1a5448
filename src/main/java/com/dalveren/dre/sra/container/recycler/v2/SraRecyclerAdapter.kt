package com.dalveren.dre.sra.container.recycler.v2

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerRenderDataSnapshot
import com.dalveren.dre.sra.container.recycler.v2.presentation.SraRecyclerPresentationPlan
import com.dalveren.dre.sra.container.recycler.v2.render.DrePrepareResult
import com.dalveren.dre.sra.container.recycler.v2.render.DreRenderPort
import com.dalveren.dre.sra.container.recycler.v2.render.DreYogaMeasurement
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.PrepareMode
import com.dalveren.leego.renderv3.view.ItemContainer
import com.dalveren.vn.R
import java.util.Collections
import java.util.IdentityHashMap

internal class SraRecyclerAdapter(
    private val renderPort: DreRenderPort,
    private val onYogaMeasurement: (SraRecyclerModel.RenderItem, DreYogaMeasurement) -> Unit,
    private val preparedMeasurementFor: (SraRecyclerModel.RenderItem, RenderRootLayout?) ->
        DreYogaMeasurement? = { _, _ -> null },
    private val bindAllRenderRoots: Boolean = false,
    private val layoutForItem: (SraRecyclerModel.RenderItem) -> RenderRootLayout? = { null },
    private var cachePolicy: NativeRecyclerCachePolicy = NativeRecyclerCachePolicy(),
    private val bindingRegistry: SraRecyclerNativeBindingRegistry? = null,
    private val bindingPresentation: SraRecyclerNativeBindingRegistry.Presentation =
        SraRecyclerNativeBindingRegistry.Presentation.FLOW,
) : RecyclerView.Adapter<SraRecyclerAdapter.SraRecyclerItemHolder>() {
    data class RenderRootLayout(
        val holderWidthPx: Int,
        val holderHeightPx: Int,
        val dreWidthPx: Int = holderWidthPx,
        val dreHeightPx: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    )

    class SraRecyclerItemHolder(
        view: View,
        val container: ItemContainer?,
        val holderType: SraRecyclerItemHolderType,
    ) : RecyclerView.ViewHolder(view) {
        var bindingToken: SraRecyclerNativeBindingRegistry.Token? = null
        var currentBoundStableKey: String? = null
    }

    private var items: List<SraRecyclerModel.RenderItem> = emptyList()
    private var prepareTokensByKey: Map<String, CellPrepareToken> = emptyMap()
    private val itemViewTypes =
        SraRecyclerItemViewTypeRegistry(::applyHolderTypeCapacity)
    // Identity-based so holders are tracked per instance regardless of any equals they might
    // define.
    private val boundHolders = Collections.newSetFromMap(
        IdentityHashMap<SraRecyclerItemHolder, Boolean>(),
    )
    // Long.MIN_VALUE marks that no plan version has been set yet.
    private var planVersion: Long = Long.MIN_VALUE
    private var childDrawingOrders: Map<String, SraRecyclerPresentationPlan.ChildDrawingOrder> =
        emptyMap()
    private var allowDreRootOverflow: Boolean = false
    var onChildDrawingOrderChanged: () -> Unit = {}
    /** Number of business items in the current snapshot. */
    internal val businessItemCount: Int
        get() = items.size

    private var attachedRecycler: RecyclerView? = null

    // Ids come from stableId, so getItemId must stay consistent for a given stableKey.
    init {
        setHasStableIds(true)
    }

    internal fun applyHolderTypeCapacity(
        viewType: Int,
        type: SraRecyclerItemHolderType,
    ) {
        attachedRecycler
            ?.recycledViewPool
            ?.setMaxRecycledViews(viewType, cachePolicy.capacityFor(type))
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = stableId(items[position].stableKey)

    override fun getItemViewType(position: Int): Int =
        itemViewTypes.viewTypeFor(itemHolderType(items[position]))

    // Applies the cache size and the capacity of every view type already known, since those were
    // registered while no pool was reachable.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecycler = recyclerView
        recyclerView.setItemViewCacheSize(cachePolicy.itemViewCacheSize)
        itemViewTypes.entries().forEach { (viewType, type) ->
            applyHolderTypeCapacity(viewType, type)
        }
    }

    // Only clears the reference if it is the recycler this adapter recorded, so a detach from
    // another recycler leaves it.
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        if (attachedRecycler === recyclerView) {
            attachedRecycler = null
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SraRecyclerItemHolder =
        when (val type = itemViewTypes.holderTypeFor(viewType)) {
            SraRecyclerItemHolderType.Placeholder ->
                SraRecyclerItemHolder(
                    view = FrameLayout(parent.context),
                    container = null,
                    holderType = type,
                )
            is SraRecyclerItemHolderType.RenderRoot -> {
                val container = renderPort.createContainer(parent.context)
                container.clipChildren = !allowDreRootOverflow
                SraRecyclerItemHolder(container, container, type)
            }
        }

    // The holder is reset and true is returned, letting RecyclerView recycle it even though it
    // failed to recycle normally.
    override fun onFailedToRecycleView(holder: SraRecyclerItemHolder): Boolean {
        resetHolder(holder, reason = SraRecyclerNativeBindingRegistry.UnbindReason.RECYCLED)
        return true
    }

    override fun onViewRecycled(holder: SraRecyclerItemHolder) {
        resetHolder(holder, reason = SraRecyclerNativeBindingRegistry.UnbindReason.RECYCLED)
        super.onViewRecycled(holder)
    }

    override fun onBindViewHolder(
        holder: SraRecyclerItemHolder,
        position: Int,
    ) {
        performBindViewHolder(holder, position)
    }

    private fun performBindViewHolder(
        holder: SraRecyclerItemHolder,
        position: Int,
    ) {
        val item = items[position]
        val requiredHolderType = itemHolderType(item)
        // A holder created for another holder type cannot host this item; it is reset first so no
        // stale binding survives the thrown error.
        if (holder.holderType != requiredHolderType) {
            resetHolder(
                holder = holder,
                reason = SraRecyclerNativeBindingRegistry.UnbindReason.BIND_FAILED,
            )
            error(
                "incompatible holder reuse: holder=${holder.holderType.diagnosticName}, " +
                    "requested=${requiredHolderType.diagnosticName}, key=${item.stableKey}",
            )
        }
        // Keep the registry token only while it still belongs to this item.
        val currentGenericToken =
            holder.bindingToken?.takeIf { it.dreKey == item.stableKey }
        val prepareToken = prepareToken(item)
        // A retained binding with a re-prepared token is replaced in place instead of being recycled.
        val willReplaceRetainedBinding =
            currentGenericToken != null && prepareToken?.mode == PrepareMode.REPREPARE
        // Runs before any new state is set so the previous item's binding, drawing order and tag
        // are cleared. When the token still belongs to this item the registry binding is kept for
        // rebind, and a re-prepared token skips container recycling so replaceBoundRoot can swap
        // the root in place.
        resetHolder(
            holder = holder,
            endBindingFirst = currentGenericToken == null,
            recycleContainer = !willReplaceRetainedBinding,
            reason = SraRecyclerNativeBindingRegistry.UnbindReason.REBOUND_TO_OTHER_ITEM,
        )
        holder.currentBoundStableKey = item.stableKey
        boundHolders += holder
        val params = holder.itemView.cellLayoutParams(null)
        params.childDrawingOrder = childDrawingOrders[item.stableKey]
        onChildDrawingOrderChanged()
        val container = holder.container ?: return
        container.clipChildren = !allowDreRootOverflow
        val layout = layoutForItem(item)
        layout?.let {
            params.width = it.holderWidthPx
            params.height = it.holderHeightPx
            container.layoutParams = params
        }
        val preparedMeasurement = preparedMeasurementFor(item, layout)
        val renderedMeasurement =
            try {
                val renderLayoutParams =
                    layout?.let {
                        ViewGroup.LayoutParams(
                            it.dreWidthPx,
                            it.dreHeightPx,
                        )
                    } ?: ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                if (willReplaceRetainedBinding) {
                    renderPort.replaceBoundRoot(
                        container = container,
                        item = item,
                        params = renderLayoutParams,
                        token = requireNotNull(prepareToken),
                        layoutFromPrepare = preparedMeasurement == null,
                    )
                } else {
                    renderPort.bind(container, item, renderLayoutParams, prepareToken, preparedMeasurement == null)
                }
            } catch (error: Throwable) {
                resetHolder(
                    holder = holder,
                    reason = SraRecyclerNativeBindingRegistry.UnbindReason.BIND_FAILED,
                )
                throw error
            }
        val dreRoot = renderPort.boundDreRoot(container)
        val bindingRegistry = bindingRegistry
        // Registry binding happens only when the render port reported a measurement; without a
        // registry the bound root is left as is.
        if (renderedMeasurement != null && bindingRegistry != null) {
            // A measured bind with no VNode identity cannot be registered, so the holder is reset
            // and the bind fails.
            val boundDreRoot =
                dreRoot ?: run {
                    resetHolder(
                        holder = holder,
                        reason = SraRecyclerNativeBindingRegistry.UnbindReason.BIND_FAILED,
                    )
                    error("DRE bind succeeded without a VNode identity for ${item.stableKey}")
                }
            val bindResult =
                if (currentGenericToken != null) {
                    bindingRegistry.rebind(currentGenericToken, container, boundDreRoot, planVersion)
                } else {
                    bindingRegistry.bind(
                        ownerView = container,
                        dreRoot = boundDreRoot,
                        dreKey = item.stableKey,
                        sourceVersion = planVersion,
                        presentation = bindingPresentation,
                    )
                }
            // Anything other than Accepted is treated as Rejected; the holder is reset before
            // throwing so the owner view holds no half-made binding.
            val token =
                (bindResult as? SraRecyclerNativeBindingRegistry.Result.Accepted)?.snapshot?.token
                    ?: run {
                        resetHolder(
                            holder = holder,
                            reason = SraRecyclerNativeBindingRegistry.UnbindReason.BIND_FAILED,
                        )
                        error(
                            "binding registry rejected ${item.stableKey}: " +
                                (bindResult as SraRecyclerNativeBindingRegistry.Result.Rejected).reason,
                        )
                    }
            holder.bindingToken = token
        } else if (currentGenericToken != null) {
            resetHolder(
                holder = holder,
                reason = SraRecyclerNativeBindingRegistry.UnbindReason.BIND_FAILED,
            )
        } else if (renderedMeasurement == null) {
            renderPort.recycle(container)
        }
        // Reapplied after binding because the bind or recycle calls above may have replaced or
        // reconfigured the container's children.
        container.clipChildren = !allowDreRootOverflow
        val measurement = renderedMeasurement ?: preparedMeasurement
        // A positive DRE width from the layout wins; otherwise the measured width is used, and 0
        // when neither exists. For example, dreWidthPx = 360 gives 360, while WRAP_CONTENT (-2)
        // falls through to the measurement.
        val boundWidthPx = layout?.dreWidthPx.takeIf { it != null && it > 0 } ?: measurement?.widthPx ?: 0
        val boundMeasurement =
            measurement?.let {
                SraRecyclerBoundMeasurementResolver.resolve(boundWidthPx, it)
            } ?: return
        params.boundMeasurement =
            BoundMeasurement(
                item.stableKey,
                planVersion,
                item.layoutHash,
                item.contentHash,
                boundWidthPx,
                boundMeasurement.widthPx,
                boundMeasurement.heightPx,
            )
        onYogaMeasurement(item, boundMeasurement)
    }

    override fun onBindViewHolder(
        holder: SraRecyclerItemHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // Payloads are ignored; every bind is a full bind.
        onBindViewHolder(holder, position)
    }

    // A prepared token is used only while template, content and layout hashes all still match the
    // item; any change makes it stale and it is ignored.
    private fun prepareToken(item: SraRecyclerModel.RenderItem): CellPrepareToken? =
        prepareTokensByKey[item.stableKey]
            ?.takeIf {
                it.templateType == item.templateType &&
                    it.contentHash == item.contentHash &&
                    it.layoutHash == item.layoutHash
            }

    /** Yoga receives the validated prepare token. */
    fun prepareYoga(
        item: SraRecyclerModel.RenderItem,
        heightMeasureSpecModeExactly: Int,
    ): DrePrepareResult = renderPort.prepareYoga(item, heightMeasureSpecModeExactly, prepareToken(item))

    private fun itemHolderType(item: SraRecyclerModel.RenderItem): SraRecyclerItemHolderType =
        if (bindAllRenderRoots || item.presentation.bindsRenderRootInRecycler) {
            SraRecyclerItemHolderType.RenderRoot(item.templateType)
        } else {
            SraRecyclerItemHolderType.Placeholder
        }

    // Reuses existing cell params when present and always clears the previous bound measurement so
    // a new bind cannot report the old size.
    private fun View.cellLayoutParams(layout: RenderRootLayout?): SraRecyclerCellLayoutParams {
        val params =
            (layoutParams as? SraRecyclerCellLayoutParams)
                ?: SraRecyclerCellLayoutParams(
                    layout?.holderWidthPx ?: RecyclerView.LayoutParams.WRAP_CONTENT,
                    layout?.holderHeightPx ?: RecyclerView.LayoutParams.WRAP_CONTENT,
                )
        params.boundMeasurement = null
        layoutParams = params
        return params
    }

    private fun resetHolder(
        holder: SraRecyclerItemHolder,
        endBindingFirst: Boolean = true,
        recycleContainer: Boolean = true,
        reason: SraRecyclerNativeBindingRegistry.UnbindReason =
            SraRecyclerNativeBindingRegistry.UnbindReason.REBOUND_TO_OTHER_ITEM,
    ) {
        // Holders with no bound key have nothing to release, which makes repeated resets harmless.
        holder.currentBoundStableKey ?: return
        if (endBindingFirst) {
            endBinding(holder, reason)
        }
        NativeViewHolderResetter.reset(
            view = holder.itemView,
        ) {
            if (recycleContainer) {
                holder.container?.let {
                    // The unbind reason decides whether the render root is kept for later reuse or
                    // fully recycled.
                    if (reason.retainsRenderRootForReuse()) {
                        renderPort.recycleForReuse(it)
                    } else {
                        renderPort.recycle(it)
                    }
                }
            }
        }
        (holder.itemView.layoutParams as? SraRecyclerCellLayoutParams)?.childDrawingOrder = null
        onChildDrawingOrderChanged()
        holder.container?.setTag(R.id.DRE_ITEM_KEY, null as Any?)
        holder.currentBoundStableKey = null
        boundHolders -= holder
    }

    private fun endBinding(
        holder: SraRecyclerItemHolder,
        reason: SraRecyclerNativeBindingRegistry.UnbindReason,
    ) {
        val owner = holder.container ?: holder.itemView
        // The registry's current view of the owner is preferred over the holder's cached token,
        // which may be outdated after a registry change.
        val token = bindingRegistry?.bindingForOwner(owner)?.token ?: holder.bindingToken
        if (token != null) {
            bindingRegistry?.unbind(token, owner, reason)
        }
        holder.bindingToken = null
    }

    // Re-reads tokens from the registry so each holder's cached token matches what the registry
    // now holds for its owner.
    internal fun refreshBindingTokens() {
        boundHolders.forEach { holder ->
            val owner = holder.container ?: holder.itemView
            holder.bindingToken = bindingRegistry?.bindingForOwner(owner)?.token
        }
    }

    internal fun releaseAllBindings(reason: SraRecyclerNativeBindingRegistry.UnbindReason) {
        // Copied first because resetHolder removes each holder from boundHolders during iteration.
        boundHolders.toList().forEach { holder ->
            resetHolder(holder, reason = reason)
        }
    }

    fun replacePreparedTokens(tokens: Set<CellPrepareToken>) {
        prepareTokensByKey = tokens.associateBy(CellPrepareToken::dreKey)
    }

    fun replaceSnapshotAndDispatch(
        plan: SraRecyclerLayoutPlan,
        snapshot: SraRecyclerRenderDataSnapshot,
        diff: SraRecyclerDiffPlan,
        beforeDispatch: () -> Unit,
    ) {
        planVersion = plan.version
        val newItems =
            plan.sections.flatMap { section ->
                section.items.map { item ->
                    snapshot.items[item.stableKey]
                        ?: throw IllegalArgumentException(
                            "missing render data for ${item.stableKey}",
                        )
                }
            }
        replaceSnapshotAndDispatch(newItems, diff, beforeDispatch)
    }

    fun replaceSnapshotAndDispatch(
        newItems: List<SraRecyclerModel.RenderItem>,
        diff: SraRecyclerDiffPlan,
        beforeDispatch: () -> Unit,
    ) {
        // The diff must describe exactly the transition from the current list to newItems, or the
        // notify calls would address wrong positions.
        require(diff.oldSize == items.size) { "diff old size ${diff.oldSize} != adapter size ${items.size}" }
        require(diff.newSize == newItems.size) { "diff new size ${diff.newSize} != snapshot size ${newItems.size}" }
        // Running animations are settled before any structural change is dispatched.
        attachedRecycler?.settleRunningItemAnimationsBeforeStructuralDispatch(diff)
        items = newItems
        // Registers every view type up front so pool capacities are set before RecyclerView
        // creates holders for them.
        newItems.forEach { itemViewTypes.viewTypeFor(itemHolderType(it)) }
        // Runs after items are swapped but before notifications, so callers see the new snapshot
        // in place.
        beforeDispatch()
        diff.operations.forEach { operation ->
            when (operation) {
                is SraRecyclerDiffPlan.Operation.Inserted ->
                    notifyItemRangeInserted(operation.position, operation.count)
                is SraRecyclerDiffPlan.Operation.Removed ->
                    notifyItemRangeRemoved(operation.position, operation.count)
                is SraRecyclerDiffPlan.Operation.Moved ->
                    notifyItemMoved(operation.fromPosition, operation.toPosition)
                is SraRecyclerDiffPlan.Operation.Changed ->
                    notifyItemRangeChanged(
                        operation.position,
                        operation.count,
                        operation.layoutChanged,
                    )
            }
        }
    }

    fun setChildDrawingOrders(
        childDrawingOrders: Map<String, SraRecyclerPresentationPlan.ChildDrawingOrder>,
    ) {
        this.childDrawingOrders = childDrawingOrders
        // Only holders whose key has an order are updated; others keep their current order until
        // their next bind.
        boundHolders.forEach { holder ->
            holder.currentBoundStableKey?.let { key ->
                childDrawingOrders[key]?.let {
                    (holder.itemView.layoutParams as? SraRecyclerCellLayoutParams)
                        ?.childDrawingOrder = it
                }
            }
        }
        onChildDrawingOrderChanged()
    }

    // Lets DRE roots draw outside their container; applied to containers when they are created or bound.
    fun setDreRootOverflowAllowed(allowDreRootOverflow: Boolean) {
        this.allowDreRootOverflow = allowDreRootOverflow
    }

    internal fun updateBindingSourceVersion(planVersion: Long) {
        this.planVersion = planVersion
    }

    // New capacities are pushed to the attached pool at once; with no recycler they apply on the
    // next attach.
    fun updateCachePolicy(cachePolicy: NativeRecyclerCachePolicy) {
        this.cachePolicy = cachePolicy
        attachedRecycler?.setItemViewCacheSize(cachePolicy.itemViewCacheSize)
        itemViewTypes.entries().forEach { (viewType, type) ->
            applyHolderTypeCapacity(viewType, type)
        }
    }

    // Folds the key's UTF-16 chars into a 64-bit hash with the FNV-1a offset basis and prime, so
    // the same key always gives the same id across snapshots. Distinct keys can collide, which
    // RecyclerView would treat as one item for stable-id purposes.
    private fun stableId(key: String): Long =
        key.fold(0xCBF29CE484222325uL.toLong()) { hash, ch ->
            (hash xor ch.code.toLong()) * 0x100000001B3L
        }

    companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun noOpChildDrawingOrderChanged() {}
    }
}
