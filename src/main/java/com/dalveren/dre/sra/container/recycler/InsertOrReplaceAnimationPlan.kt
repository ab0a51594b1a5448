package com.dalveren.dre.sra.container.recycler

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Card
import com.dalveren.dre.sra.container.recycler.tangram.structure.BaseCell
import com.dalveren.leego.tools.JSONUtils

/**
 * Describes one splice of the card list: which old cards go, which new ones come in, and the
 * resulting data. When itemSplice is set, the change is within a single item, and cell-level
 * animation data comes from it instead of the card lists.
 */
data class InsertOrReplaceAnimationPlan(
    val start: Int,
    val insertionIndex: Int,
    val removedOldIndices: List<Int>,
    val replacements: List<AnimationReplacement>,
    val insertions: List<AnimationCardRef>,
    val removals: List<AnimationCardRef>,
    val resultData: JSONArray,
    val itemSplice: ItemSpliceDetail? = null,
    val itemCommit: ItemSpliceCommit? = null
) {
    /**
     * A replacement counts both as a deletion and as a new card, so a plan with only replacements
     * still counts as structural.
     */
    val hasStructuralChange: Boolean
        get() = actualDeleteCount > 0 || newCards.isNotEmpty()

    /**
     * Returns identities of the new cells that should fade in, following the replace and insert
     * animation types separately. Cells of a replaced card fade in only under the replace setting.
     */
    fun fadeInCellIdentities(config: InsertOrReplaceAnimationConfig): Set<Int> {
        val identities = mutableSetOf<Int>()
        if (itemSplice != null) {
            if (config.replaceAnimation.type == ItemAnimationType.FADE) {
                itemSplice.replacedCells.forEach { identities.add(it.identity) }
            }
            if (config.insertAnimation.type == ItemAnimationType.FADE) {
                itemSplice.insertedCells.forEach { identities.add(it.identity) }
            }
        } else {
            if (config.replaceAnimation.type == ItemAnimationType.FADE) {
                replacements.flatMap { it.newCard.cells }.forEach { identities.add(it.identity) }
            }
            if (config.insertAnimation.type == ItemAnimationType.FADE) {
                insertions.flatMap { it.cells }.forEach { identities.add(it.identity) }
            }
        }
        return identities
    }

    val preservedOldCellIdentities: Set<Int>
        get() {
            // Identities of old cells that have a replacement; insertion order is kept by the
            // LinkedHashSet.
            if (itemSplice?.replacementPairs != null) {
                return itemSplice.replacementPairs.mapTo(LinkedHashSet()) { it.first.identity }
            }
            return replacements.flatMap { it.oldCard.cells }.mapTo(LinkedHashSet()) { it.identity }
        }

    val exitForcedCellIdentities: Set<Int>
        get() {
            // These old cells are made to exit even if they would otherwise stay.
            if (itemSplice?.removedCells != null) {
                return itemSplice.removedCells.mapTo(LinkedHashSet()) { it.identity }
            }
            return removals.flatMap { it.cells }.mapTo(LinkedHashSet()) { it.identity }
        }

    val newCards: List<Card>
        get() = insertions.map { it.card } + replacements.map { it.newCard.card }

    val deletedCards: List<Card>
        get() = removals.map { it.card } + replacements.map { it.oldCard.card }

    val actualDeleteCount: Int
        get() = removals.size + replacements.size

    /**
     * Cards with null cells add nothing to the list.
     */
    val cellsToRelease: List<BaseCell<*>>
        get() = deletedCards.flatMap { it.cells ?: emptyList() }

    fun operationSummary(): String {
        // Only the first LOG_KEY_LIMIT keys of each list are printed, but the counts show the full
        // sizes; "?" marks a missing dreKey.
        val replacements = replacements.take(LOG_KEY_LIMIT)
            .joinToString(prefix = "[", postfix = "]") { "${it.oldCard.dreKey ?: "?"}->${it.newCard.dreKey ?: "?"}" }
        val insertions = insertions.take(LOG_KEY_LIMIT)
            .joinToString(prefix = "[", postfix = "]") { it.dreKey ?: "?" }
        val removals = removals.take(LOG_KEY_LIMIT)
            .joinToString(prefix = "[", postfix = "]") { it.dreKey ?: "?" }
        return "replace(${this.replacements.size})=$replacements insert(${this.insertions.size})=$insertions " +
                "remove(${this.removals.size})=$removals"
    }

    /**
     * Maps each new cell identity to the position its old counterpart had in map, so it can
     * animate from there. Old cells with no known position are skipped.
     */
    fun replacementOrigins(map: Map<Int, AnimationItemPosition>): Map<Int, AnimationItemPosition> {
        val origins = mutableMapOf<Int, AnimationItemPosition>()
        if (itemSplice != null) {
            for (pair in itemSplice.replacementPairs) {
                val (oldCell, newCell) = pair
                val position = map[oldCell.identity] ?: continue
                origins[newCell.identity] = position
            }
            return origins
        }
        for (replacement in replacements) {
            for (pair in pairReplacementCells(replacement.oldCard.cells, replacement.newCard.cells)) {
                val position = map[pair.first.identity] ?: continue
                origins[pair.second.identity] = position
            }
        }
        return origins
    }

    companion object {
        private const val LOG_KEY_LIMIT = 8

        fun createForItems(
            oldData: JSONArray,
            start: Int,
            start16: String,
            oldItem: Card,
            newItem: Card,
            oldCells: List<BaseCell<*>>,
            newCells: List<BaseCell<*>>,
            scanSource: JSONObject,
            startPosition: Int,
            originalRange: Int,
            indices: ItemSpliceIndices
        ): InsertOrReplaceAnimationPlan? {
            // Unlike create, start must point at an existing node here, because that node is
            // overwritten in place and not inserted.
            if (start < 0 || start >= oldData.size) return null
            // The index sets refer to newCells and oldCells by position, so these checks make sure
            // every index used below is in range; any mismatch gives no plan.
            if (newCells.size != indices.insertedCount) return null
            if (startPosition < 0 || startPosition + indices.actualDeleteCount > oldCells.size) return null
            if (indices.retainedOldIndices.any { it !in oldCells.indices }) return null

            val newData = JSONArray()
            // The copy is taken before the slot at start is overwritten, so oldData itself is not
            // changed.
            newData.addAll(oldData)
            newData[start] = scanSource

            val oldCellRefs = oldCells.map { AnimationCellRef(it) }
            val newCellRefs = newCells.map { AnimationCellRef(it) }
            val replacements = emptyList<AnimationReplacement>()
            // At card level the whole item counts as one insertion with no removals or
            // replacements; cell-level detail is carried in itemSplice.
            val insertions = listOf(AnimationCardRef(newItem))
            val removals = emptyList<AnimationCardRef>()

            val replacementPairs = indices.replacedPairs.map { oldCellRefs[it.first] to newCellRefs[it.second] }
            val newReplaced = indices.replacedNewIndices.map { newCellRefs[it] }
            val newInserted = indices.insertedNewIndices.map { newCellRefs[it] }
            val removedCells = indices.removedOldIndices.map { oldCellRefs[it] }

            val itemSplice = ItemSpliceDetail(
                replacementPairs = replacementPairs,
                replacedCells = newReplaced,
                insertedCells = newInserted,
                removedCells = removedCells
            )
            val commit = ItemSpliceCommit(
                start16,
                startPosition,
                originalRange,
                newCells,
                oldItem,
                scanSource
            )
            return InsertOrReplaceAnimationPlan(
                start = start,
                insertionIndex = start,
                removedOldIndices = emptyList(),
                replacements = replacements,
                insertions = insertions,
                removals = removals,
                resultData = newData,
                itemSplice = itemSplice,
                itemCommit = commit
            )
        }

        fun create(
            oldData: JSONArray,
            oldCards: List<Card>,
            start: Int,
            originalRange: Int,
            newData: JSONArray,
            newCards: List<Card>,
            followVirtualScreenIds: List<String> = emptyList()
        ): InsertOrReplaceAnimationPlan? {
            if (start < 0 || start > oldData.size) return null
            if (originalRange < 0) return null

            // The card list must cover every old data node; extra cards past oldData.size are
            // ignored.
            val retainedOldCards = oldCards.take(oldData.size)
            if (retainedOldCards.size < oldData.size || newData.size != newCards.size) {
                return null
            }

            // Positions in the old data whose node matches one of the followed virtual screen ids
            val followWanted = followVirtualScreenIds.toSet()
            // Indices of old nodes that match a followed virtual screen id at the current level;
            // they are kept out of the replaced range and passed to the classifier as removed
            // positions.
            val protectedPositions = oldData.toList()
                .mapIndexedNotNull { index, node ->
                    index.takeIf { followWanted.any { id -> JSONUtils.isCurrentLevelMatch(node, id) } }
                }
                .toSet()
            // Clamped so the range never runs past the old data, e.g. start 3, originalRange 10
            // and size 5 gives 3 until 5.
            val candidateRange = start until (start + minOf(originalRange, oldData.size - start))
            val replacedOriginalPositions = candidateRange
                .toSet()
                .minus(protectedPositions)
                .filter { it in oldData.indices }
                .sorted()

            val migrationCountBeforeStart = protectedPositions.count { it < start }
            // Each protected position before start shifts the insertion point left by one, e.g.
            // start 4 with protected {1, 2} gives insertionIndex 2.
            val insertionIndex = start - migrationCountBeforeStart
            val old = retainedOldCards.map { AnimationCardRef(it) }
            val next = newCards.map { AnimationCardRef(it) }
            // The classification is done twice: once over card refs to choose what to animate,
            // once over the raw data nodes to build resultData. Either one returning null makes
            // the whole plan null.
            val operation = SpliceOperationClassifier.classify(
                oldItems = old,
                startPosition = start,
                originalRange = originalRange,
                newItems = next,
                removedPositions = protectedPositions
            ) ?: return null
            val resultOperation = SpliceOperationClassifier.classify(
                oldItems = oldData.toList(),
                startPosition = start,
                originalRange = originalRange,
                newItems = newData.toList(),
                removedPositions = protectedPositions
            ) ?: return null
            return InsertOrReplaceAnimationPlan(
                start = start,
                insertionIndex = insertionIndex,
                removedOldIndices = replacedOriginalPositions,
                replacements = operation.replacements.map {
                    AnimationReplacement(it.oldItem, it.newItem)
                },
                insertions = operation.insertions,
                removals = operation.removals,
                resultData = JSONArray(resultOperation.result)
            )
        }

        /**
         * Copies data so that resultData is a separate list with the same nodes, and the plan has
         * no structural change.
         */
        fun createNoOp(data: JSONArray, start: Int): InsertOrReplaceAnimationPlan {
            val newData = JSONArray()
            newData.addAll(data)
            return InsertOrReplaceAnimationPlan(start, start, emptyList(), emptyList(), emptyList(), emptyList(), newData)
        }

        // Pairs cells whose dreKey is unique on both sides, then pairs the remaining cells in order.
        private fun pairReplacementCells(
            oldCells: List<AnimationCellRef>,
            newCells: List<AnimationCellRef>
        ): List<Pair<AnimationCellRef, AnimationCellRef>> {
            val oldByKey = oldCells.filter { it.dreKey != null }.groupBy { it.dreKey!! }
            val newByKey = newCells.filter { it.dreKey != null }.groupBy { it.dreKey!! }
            val stablePairs = mutableListOf<Pair<AnimationCellRef, AnimationCellRef>>()
            val pairedOld = mutableSetOf<Int>()
            val pairedNew = mutableSetOf<Int>()

            newCells.forEach { new ->
                val key = new.dreKey ?: return@forEach
                val oldMatches = oldByKey[key] ?: return@forEach
                // A key that occurs more than once on either side is ambiguous, so it is left to
                // the positional pass instead of being paired by key.
                if (oldMatches.size != 1) return@forEach
                val newMatches = newByKey[key] ?: return@forEach
                if (newMatches.size != 1) return@forEach
                val old = oldMatches.first()
                stablePairs += old to new
                pairedOld += old.identity
                pairedNew += new.identity
            }

            val unmatchedOldCells = oldCells.filter { it.identity !in pairedOld }
            val unmatchedNewCells = newCells.filter { it.identity !in pairedNew }
            // Leftover cells with no unique shared dreKey are paired by position; zip stops at the
            // shorter list, so extra old or new cells stay unpaired.
            stablePairs += unmatchedOldCells.zip(unmatchedNewCells)
            return stablePairs
        }
    }
}
