package com.dalveren.dre.sra.container.recycler.v2

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel

/**
 * Resolution is stateless: each call reads only the composition or JSON passed in.
 */
object SraRecyclerViewport {
    enum class Failure {
        TARGET_NOT_FOUND,
        INDEX_OUT_OF_RANGE,
        TARGET_DELETED,
        NO_FLOW_ANCHOR,
        PREPARE_FAILED,
        HOST_DETACHED,
        SESSION_INVALIDATED,
    }

    sealed class Resolution {
        data class Resolved(
            val target: Target,
        ) : Resolution()

        data class Failed(
            val reason: Failure,
        ) : Resolution()
    }

    data class Target(
        val sourceVersion: Long,
        val stableKey: String,
        val adapterPosition: Int,
    )

    data class BoundTarget(
        val sourceVersion: Long,
        val cardDreKey: String,
        val measureThroughPosition: Int,
    )

    sealed class BoundResolution {
        data class Resolved(
            val target: BoundTarget,
        ) : BoundResolution()

        data class Failed(
            val reason: Failure,
        ) : BoundResolution()
    }

    fun resolveBoundCard(
        composition: SraRecyclerModel.Composition,
        cardDreKey: String?,
    ): BoundResolution {
        // Blank keys never match, so they fail before any search.
        if (cardDreKey.isNullOrBlank()) return BoundResolution.Failed(Failure.TARGET_NOT_FOUND)
        val section = composition.sections.firstOrNull { it.card.dreKey == cardDreKey }
            ?: return BoundResolution.Failed(Failure.TARGET_NOT_FOUND)
        // Last position of the card's section that takes up space in the flow.
        val measureThrough = ((section.adapterEndExclusive - 1) downTo section.adapterStart).firstOrNull { index ->
            composition.normalItems.getOrNull(index)?.presentation?.occupiesFlowSpace == true
        } ?: return BoundResolution.Failed(Failure.NO_FLOW_ANCHOR)
        return BoundResolution.Resolved(
            BoundTarget(
                sourceVersion = composition.document.sourceVersion,
                cardDreKey = cardDreKey,
                measureThroughPosition = measureThrough,
            ),
        )
    }

    fun resolveKey(
        composition: SraRecyclerModel.Composition,
        targetKey: String?,
    ): Resolution {
        if (targetKey.isNullOrBlank()) return Resolution.Failed(Failure.TARGET_NOT_FOUND)
        // Only the first visible item with this key is used; later duplicates are ignored.
        val position = composition.normalItems.indexOfFirst {
            it.stableKey == targetKey && it.presentation.occupiesFlowSpace
        }
        if (position >= 0) {
            return Resolution.Resolved(
                Target(
                    sourceVersion = composition.document.sourceVersion,
                    stableKey = targetKey,
                    adapterPosition = position,
                ),
            )
        }
        // The key may still exist in the document without a visible flow item.
        val hiddenExists = composition.document.cards.any { card ->
            card.cardId == targetKey || card.cells.any { it.stableKey == targetKey }
        }
        return Resolution.Failed(
            if (hiddenExists) Failure.NO_FLOW_ANCHOR else Failure.TARGET_NOT_FOUND,
        )
    }

    fun resolveCardIndex(
        composition: SraRecyclerModel.Composition,
        cardIndex: Int,
    ): Resolution {
        val card = composition.document.cards.getOrNull(cardIndex)
            ?: return Resolution.Failed(Failure.INDEX_OUT_OF_RANGE)
        // The index counts document cards, including ones with no section, so it can differ from
        // section order.
        val section = composition.sections.firstOrNull { it.card.cardId == card.cardId }
            ?: return Resolution.Failed(Failure.NO_FLOW_ANCHOR)
        // An empty section has no adapter position to scroll to.
        if (section.adapterStart >= section.adapterEndExclusive) {
            return Resolution.Failed(Failure.NO_FLOW_ANCHOR)
        }
        val item = composition.normalItems.getOrNull(section.adapterStart)
            ?: return Resolution.Failed(Failure.NO_FLOW_ANCHOR)
        // Only the section's first position is considered; a hidden first item fails even if later
        // items in the section are visible.
        if (!item.presentation.occupiesFlowSpace) return Resolution.Failed(Failure.NO_FLOW_ANCHOR)
        return Resolution.Resolved(
            Target(
                sourceVersion = composition.document.sourceVersion,
                stableKey = item.stableKey,
                adapterPosition = section.adapterStart,
            ),
        )
    }

    fun dataByKey(
        sraJson: JSONArray,
        targetKey: String?,
        cardKey: String?,
    ): JSONObject? {
        if (targetKey.isNullOrBlank()) return null
        // Without a card key the whole array is searched, otherwise only the matching card.
        val scope = if (cardKey.isNullOrBlank()) {
            sraJson
        } else {
            (0 until sraJson.size).mapNotNull { sraJson.getJSONObject(it) }.firstOrNull { card ->
                card.getString("dreKey") == cardKey || card.getString("key") == cardKey
            } ?: return null
        }
        return findByKey(scope, targetKey)
    }

    private fun findByKey(
        node: Any?,
        targetKey: String,
    ): JSONObject? {
        if (node is JSONObject) {
            if (node.getString("dreKey") == targetKey || node.getString("key") == targetKey) return node
            // Depth-first in the object's own value order; the first match anywhere below wins, so
            // a nested node can be returned before a later sibling that also matches.
            node.values.forEach { child -> findByKey(child, targetKey)?.let { return it } }
            return null
        }
        if (node is JSONArray) {
            for (index in 0 until node.size) {
                findByKey(node[index], targetKey)?.let { return it }
            }
            return null
        }
        return null
    }
}
