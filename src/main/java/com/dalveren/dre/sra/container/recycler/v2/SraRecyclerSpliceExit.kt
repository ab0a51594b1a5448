package com.dalveren.dre.sra.container.recycler.v2

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

/**
 * Works out which stable keys leave the list during an animated splice.
 */
internal object SraRecyclerSpliceExit {
    fun exitStableKeys(
        before: SraRecyclerModel.Composition?,
        after: SraRecyclerModel.Composition,
        intent: SraRecyclerMutation.Intent,
    ): Set<String>? {
        // Null means the intent is not animated, so no exit keys apply.
        if (intent !is SraRecyclerMutation.Intent.AnimatedSplice &&
            intent !is SraRecyclerMutation.Intent.AnimatedItemSplice
        ) return null
        if (before == null) return emptySet()
        // A failure while resolving removed keys gives no exits; keys still present after the
        // splice are never treated as exiting.
        return runCatching {
            removedOldKeys(before, intent)
        }.getOrDefault(emptySet()).minus(after.normalItems.map { it.stableKey }.toSet())
    }

    private fun removedOldKeys(
        before: SraRecyclerModel.Composition,
        intent: SraRecyclerMutation.Intent,
    ): Set<String> {
        val rawCards = before.document.rawCards
        val cards = before.document.cards
        if (intent is SraRecyclerMutation.Intent.AnimatedSplice) {
            return SraRecyclerMutation.animatedSpliceExitCardIndices(rawCards, intent)
                .flatMap { cards.getOrNull(it)?.cells.orEmpty() }
                .mapTo(HashSet()) { it.stableKey }
        }
        if (intent !is SraRecyclerMutation.Intent.AnimatedItemSplice) return emptySet()
        val exit = SraRecyclerMutation.animatedItemSpliceExit(rawCards, intent)
            ?: return emptySet()
        val card = cards.getOrNull(exit.layoutIndex) ?: return emptySet()
        // Item indices match content cells only when the raw card's items count equals the content
        // cell count; otherwise no keys are returned rather than the wrong cells.
        val rawItems = ((rawCards[exit.layoutIndex] as? JSONObject)
            ?.get("items") as? JSONArray)
            ?.size
        val contentCells = card.cells.filter { it.role == SraRecyclerModel.CellRole.CONTENT }
        if (rawItems == null || contentCells.size != rawItems) return emptySet()
        return exit.itemIndices
            .mapNotNull { contentCells.getOrNull(it)?.stableKey }
            .toSet()
    }
}
