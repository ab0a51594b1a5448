package com.dalveren.dre.sra.container.recycler.v2.presentation

import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementStrategy
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerPlacementPlan
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerLayoutPlan
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerRenderDataSnapshot

/**
 * 当前渲染事务对应的完整表现计划。
 *
 * 它把测量策略、布局、放置、渲染数据、流式单元、吸附项与子视图绘制顺序放在同一个快照里。
 */
internal data class SraRecyclerPresentationPlan(
    val measurementStrategy: SraRecyclerMeasurementStrategy,
    val layout: SraRecyclerLayoutPlan,
    val placement: SraRecyclerPlacementPlan,
    val renderData: SraRecyclerRenderDataSnapshot,
    val flowCellKeys: Set<String>,
    val stickyItems: List<StickyItem>,
    val childDrawingOrders: Map<String, ChildDrawingOrder> = emptyMap(),
) {
    /**
     * Which edge of the viewport a sticky item pins to, START or END.
     */
    enum class Edge { START, END }
    enum class HideBehavior { PARTIAL, ALL }

    /**
     * One pinned item, with its adapter position and stable key. parallaxScrollScale may be null.
     * useOldData is carried as a flag for this item.
     */
    data class StickyItem(
        val position: Int,
        val stableKey: String,
        val edge: Edge,
        val offsetDp: Float,
        val scrollOffsetDp: Float,
        val hideBehavior: HideBehavior,
        val parallaxScrollScale: Float?,
        val useOldData: Boolean,
        val zIndex: Float,
    )

    /**
     * Drawing order for one child, keyed by its key in childDrawingOrders; a child with no entry
     * has no order set here.
     */
    data class ChildDrawingOrder(
        val zIndex: Float,
        val adapterPosition: Int,
    )
}
