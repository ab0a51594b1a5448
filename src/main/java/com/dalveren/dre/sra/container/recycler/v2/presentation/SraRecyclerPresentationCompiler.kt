package com.dalveren.dre.sra.container.recycler.v2.presentation

import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerCompositeCompiler
import com.dalveren.dre.sra.container.recycler.v2.SraRecyclerMeasurementStrategy
import com.dalveren.dre.sra.container.recycler.v2.layout.SraRecyclerPlacementPlanner
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

internal class SraRecyclerPresentationCompiler(
    private val compositionCompiler: SraRecyclerCompositeCompiler,
    private val placementPlanner: SraRecyclerPlacementPlanner = SraRecyclerPlacementPlanner()
) {

    fun compile(
        composition: SraRecyclerModel.Composition,
        strategy: SraRecyclerMeasurementStrategy
    ): SraRecyclerPresentationPlan {
        // The layout plan is computed once and shared, so the placement plan and the returned plan
        // describe the same layout.
        val layoutPlan = compositionCompiler.layoutPlan(composition)
        // Drawing orders are built first because sticky items copy their zIndex from this map, and
        // getValue there requires every sticky cell key to be present.
        val childDrawingOrders = compileChildDrawingOrders(composition)
        val placementPlan = placementPlanner.compile(layoutPlan, strategy)
        return SraRecyclerPresentationPlan(
            measurementStrategy = strategy,
            layout = layoutPlan,
            placement = placementPlan,
            renderData = compositionCompiler.renderDataSnapshot(composition),
            flowCellKeys = composition.sections.asSequence()
                .filter { it.card.kind == SraRecyclerModel.CardKind.FLOW }
                .flatMap { it.card.cells.asSequence() }
                .mapTo(linkedSetOf()) { it.stableKey },
            stickyItems = compileStickyItems(composition, childDrawingOrders),
            childDrawingOrders = childDrawingOrders
        )
    }

    private fun compileChildDrawingOrders(
        composition: SraRecyclerModel.Composition
    ): Map<String, SraRecyclerPresentationPlan.ChildDrawingOrder> = buildMap {
        composition.sections.forEach { section ->
            val extras = section.card.style.extras
            // Top sticky cards without an explicit zIndex are drawn above their siblings
            val cardZIndex = if (!extras.containsKey("zIndex") && section.card.kind == SraRecyclerModel.CardKind.TOP_STICKY) {
                1
            } else {
                // A zIndex that is missing or cannot be read as an int falls back to 0.
                runCatching { extras.getIntValue("zIndex") }.getOrDefault(0)
            }
            section.card.cells.forEachIndexed { index, cell ->
                // A cell's own non-zero zIndex overrides the card's
                val cellZIndex = runCatching { cell.raw.getJSONObject("style")?.getIntValue("zIndex") ?: 0 }
                    .getOrDefault(0)
                    .takeIf { it != 0 } ?: cardZIndex
                // Keys are cell stable keys, so a key repeated across cells keeps only the last
                // cell's entry.
                put(
                    cell.stableKey,
                    SraRecyclerPresentationPlan.ChildDrawingOrder(
                        zIndex = cellZIndex.toFloat(),
                        adapterPosition = section.adapterStart + index
                    )
                )
            }
        }
    }

    private fun compileStickyItems(
        composition: SraRecyclerModel.Composition,
        childDrawingOrders: Map<String, SraRecyclerPresentationPlan.ChildDrawingOrder>
    ): List<SraRecyclerPresentationPlan.StickyItem> = buildList {
        composition.sections.forEach { section ->
            if (section.card.kind !in STICKY_CARD_KINDS) return@forEach
            val extras = section.card.style.extras
            // Only "end" (any case) pins to the end edge; a missing or other value pins to the
            // start.
            val edge = if (extras.getString("sticky").equals("end", ignoreCase = true)) {
                SraRecyclerPresentationPlan.Edge.END
            } else {
                SraRecyclerPresentationPlan.Edge.START
            }
            val offset = extras.numberValue("offset")
            val scrollOffset = extras.numberValue("scrollOffset")
            // Defaults to 0.5 when absent; only parallax sticky cards use it, and only when it is
            // positive, otherwise the scale is null.
            val scrollScale = extras.numberValue("scrollScale", 0.5f)
            section.card.cells.forEachIndexed { index, cell ->
                add(
                    SraRecyclerPresentationPlan.StickyItem(
                        position = section.adapterStart + index,
                        stableKey = cell.stableKey,
                        edge = edge,
                        offsetDp = offset,
                        scrollOffsetDp = scrollOffset,
                        hideBehavior = if (extras.numberValue("stickyHideBehavior") == 1f) {
                            SraRecyclerPresentationPlan.HideBehavior.ALL
                        } else {
                            SraRecyclerPresentationPlan.HideBehavior.PARTIAL
                        },
                        parallaxScrollScale = scrollScale.takeIf {
                            section.card.kind == SraRecyclerModel.CardKind.PARALLAX_STICKY && it > 0f
                        },
                        useOldData = extras.getBooleanValue("useOldData"),
                        zIndex = childDrawingOrders.getValue(cell.stableKey).zIndex
                    )
                )
            }
        }
    }

    /**
     * Reads a number that may arrive as a JSON number or a numeric string; a missing key, an
     * unparsable string or any other type yields the default.
     */
    private fun JSONObject.numberValue(key: String, default: Float = 0f): Float = when (val value = get(key)) {
        is Number -> value.toFloat()
        is String -> value.toFloatOrNull() ?: default
        else -> default
    }

    private companion object {
        // Static forms of the class's default hooks, for the Java function adapters beside it.
        @JvmStatic
        fun toCellSequence(plan: SraRecyclerModel.SectionPlan): Sequence<SraRecyclerModel.CellSpec> = plan.card.cells.asSequence()
        @JvmStatic
        fun isFlowCard(plan: SraRecyclerModel.SectionPlan): Boolean = plan.card.kind == SraRecyclerModel.CardKind.FLOW

        val STICKY_CARD_KINDS = setOf(
            SraRecyclerModel.CardKind.STICKY,
            SraRecyclerModel.CardKind.TOP_STICKY,
            SraRecyclerModel.CardKind.PARALLAX_STICKY
        )
    }
}
