package com.dalveren.dre.sra.container.recycler.v2.render

import android.content.Context
import android.view.ViewGroup
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import com.dalveren.dre.sra.container.recycler.v2.transaction.CellPrepareToken
import com.dalveren.dre.sra.container.recycler.v2.transaction.WorkToken
import com.dalveren.leego.renderv3.vaf.virtualview.core.DREViewBase
import com.dalveren.leego.renderv3.view.ItemContainer

/**
 * Abstraction over DRE rendering for the recycler, built around [ItemContainer].
 */
internal interface DreRenderPort {

    /**
     * Creates an empty cell container; the DRE root is mounted later by bind or replaceBoundRoot.
     */
    fun createContainer(context: Context): ItemContainer

    /** Phase A: compute the item's Yoga layout for the given width. */
    fun prepareYoga(
        item: SraRecyclerModel.RenderItem,
        widthPx: Int,
        token: CellPrepareToken? = null,
    ): DrePrepareResult

    /** Phase B: apply the prepared layout to the native container's DRE root and return its DRE-measured size. */
    fun bind(
        container: ItemContainer,
        item: SraRecyclerModel.RenderItem,
        params: ViewGroup.LayoutParams,
        token: CellPrepareToken?,
        layoutFromPrepare: Boolean = false,
    ): DreYogaMeasurement?

    /** The cell container's currently mounted DRE root view, if one exists. */
    fun boundDreRoot(container: ItemContainer): DREViewBase? = null

    /** Recycle the container. */
    fun recycle(container: ItemContainer)

    /** Seeded prepare; defaults to [prepareYoga]. */
    fun prepareYogaWithSeed(
        item: SraRecyclerModel.RenderItem, widthPx: Int, token: CellPrepareToken, seed: com.alibaba.fastjson.JSONObject,
    ): DrePrepareResult =
        prepareYoga(item, widthPx, token)

    /** Prepare again for an existing root; defaults to [prepareYoga]. */
    fun reprepareYoga(
        item: SraRecyclerModel.RenderItem, widthPx: Int, token: CellPrepareToken,
    ): DrePrepareResult =
        prepareYoga(item, widthPx, token)

    /** Seeded reprepare; defaults to [reprepareYoga]. */
    fun reprepareYogaWithSeed(
        item: SraRecyclerModel.RenderItem, widthPx: Int, token: CellPrepareToken, seed: com.alibaba.fastjson.JSONObject,
    ): DrePrepareResult =
        reprepareYoga(item, widthPx, token)

    /** Replace the owner's bound DRE root; defaults to [bind]. */
    fun replaceBoundRoot(
        container: ItemContainer, item: SraRecyclerModel.RenderItem,
        params: ViewGroup.LayoutParams, token: CellPrepareToken, layoutFromPrepare: Boolean = false,
    ): DreYogaMeasurement? =
        bind(container, item, params, token, layoutFromPrepare)

    /** Scrap-cache entry; defaults to [recycle]. */
    fun recycleForReuse(container: ItemContainer) = recycle(container)

    // The default implementations of these do nothing.
    fun invalidatePrepared(token: CellPrepareToken) {}

    /**
     * Drops every prepared result, unlike the token-scoped overloads.
     */
    fun clearPrepared() {}

    /**
     * Overload keyed by WorkToken rather than CellPrepareToken; the default likewise does nothing.
     */
    fun invalidatePrepared(token: WorkToken) {}
}
