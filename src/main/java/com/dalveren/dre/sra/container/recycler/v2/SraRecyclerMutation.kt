package com.dalveren.dre.sra.container.recycler.v2

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.v2.json.SraRecyclerJsonCopier
import com.dalveren.dre.sra.container.recycler.v2.model.SraRecyclerModel
import kotlin.math.min

/**
 * Applies list mutations to the recycler's card data and returns the next card array. Apart from
 * no-change results, every mutation works on a deep copy, so the array passed in is never
 * modified.
 */
internal object SraRecyclerMutation {
    /**
     * Each intent carries raw JSON strings. The operation string is a fixed label for the kind of
     * mutation.
     */
    sealed class Intent(val operation: String) {
        data class SetAll(val raw: String?) : Intent("SET_ALL")
        data class Append(val raw: String?) : Intent("APPEND")
        data class UpdateByKey(
            val key: String?,
            val raw: String?,
            val nodeDreKey: String? = null,
        ) : Intent("UPDATE_BY_KEY")
        data class RemoveByKey(val key: String?) : Intent("REMOVE_BY_KEY")
        data class RemoveByKeys(val raw: String?) : Intent("REMOVE_BY_KEYS")
        data class InsertRelative(val key: String?, val raw: String?, val after: Boolean) :
            Intent(if (after) "INSERT_AFTER" else "INSERT_BEFORE")
        data class ReplaceRange(val fromIndex: Int, val toIndex: Int, val raw: String?) :
            Intent("REPLACE_RANGE")
        data class ReplaceWithConfig(
            val raw: String?,
            val fadeDurationMs: Int? = null,
            val moveDurationMs: Int? = null,
        ) : Intent("INSERT_OR_REPLACE")
        data class AnimatedSplice(
            val start: Int,
            val deleteCount: Int,
            val rawItems: String?,
            val durationMs: Int,
            val replaceFade: Boolean,
            val insertFade: Boolean,
            val rawRemoveKeys: String? = null,
        ) : Intent("INSERT_OR_REPLACE_WITH_ANIMATION")
        data class AnimatedItemSplice(
            val layoutDreKey: String,
            val start: Int,
            val deleteCount: Int,
            val rawItems: String?,
            val durationMs: Int,
            val replaceFade: Boolean,
            val insertFade: Boolean,
        ) : Intent("INSERT_OR_REPLACE_ITEMS_WITH_ANIMATION")

        data class BatchUpdate(val raw: String?) : Intent("BATCH_UPDATE")
        data class PatchPath(val path: String?, val action: String?, val infoRaw: String?) : Intent("PATCH_PATH")
        data class BatchPatchPath(val raw: String?) : Intent("BATCH_PATCH_PATH")
    }

    /**
     * changed is false when nothing was applied, and diagnostic then explains why. renderSeeds
     * maps dreKey, or else key, to each newly supplied object, with the first occurrence winning.
     */
    data class Result(
        val cards: JSONArray,
        val changed: Boolean,
        val diagnostic: String? = null,
        val renderSeeds: Map<String, JSONObject> = emptyMap(),
    )

    /**
     * layoutIndex is the card's position in the card array. itemIndices are positions in that
     * card's old items list that leave the list rather than being overwritten.
     */
    class ItemSpliceExit(val layoutIndex: Int, val itemIndices: Set<Int>)

    /**
     * spliceIndices is the contiguous range removed at start. additionalIndices are cards outside
     * that range that match rawRemoveKeys.
     */
    internal class AnimatedSpliceRemovals(
        val insertions: JSONArray,
        val spliceIndices: Set<Int>,
        val additionalIndices: Set<Int>,
    )

    /**
     * Computes the same counts as animatedItemSplice but returns null instead of throwing, so
     * callers can probe before applying. Deleted slots are filled by new items first, and only the
     * rest exit. Example: 6 old items, start 2, deleteCount 5, 1 new item. At most 4 can be
     * deleted, 1 is replaced, so items 3, 4 and 5 exit.
     */
    internal fun animatedItemSpliceExit(
        cards: JSONArray,
        splice: Intent.AnimatedItemSplice,
    ): ItemSpliceExit? {
        val items = parseItemsOrNull(splice.rawItems) ?: return null
        /**
         * Exactly one card must carry the layout key. Zero or several matches give null.
         */
        val index = matchingCardIndices(cards, splice.layoutDreKey).singleOrNull() ?: return null
        val card = cards[index] as? JSONObject ?: return null
        val oldItems = card["items"] as? JSONArray ?: return null
        if (splice.start !in 0..oldItems.size || splice.deleteCount < 0) return null
        val replacedCount = min(splice.deleteCount, oldItems.size - splice.start)
            .coerceAtMost(items.size)
        val indices = (splice.start + replacedCount until splice.start + min(splice.deleteCount, oldItems.size - splice.start))
            .toSet()
        return ItemSpliceExit(index, indices)
    }

    /**
     * Removed cards that are paired with an inserted card count as replaced rather than exiting.
     * Example: splice indices {1,2,3} with 1 insertion means 1 is replaced, so 2 and 3 exit, plus
     * any key-matched removals.
     */
    internal fun animatedSpliceExitCardIndices(
        cards: JSONArray,
        splice: Intent.AnimatedSplice,
    ): Set<Int> {
        val removals = animatedSpliceRemovals(cards, splice)
        val replacedCount = min(removals.spliceIndices.size, removals.insertions.size)
        return removals.spliceIndices.sorted().drop(replacedCount).toSet() + removals.additionalIndices
    }

    /**
     * Blank raw input for most intents gives a no-change result rather than an error. Missing
     * committed data or a missing key still throws.
     */
    fun apply(cards: JSONArray?, intent: Intent): Result = when (intent) {
        is Intent.SetAll -> setAll(cards, intent.raw)
        is Intent.Append -> append(cards, intent.raw)
        is Intent.UpdateByKey -> if (intent.raw.isNullOrBlank()) {
            noChange(cards, "update value is empty")
        } else {
            updateByKey(
                required(cards),
                required(intent.key, "key"),
                parseObject(intent.raw),
                intent.nodeDreKey,
            )
        }
        is Intent.RemoveByKey -> removeByKeys(required(cards), setOf(required(intent.key, "key")))
        is Intent.RemoveByKeys -> if (intent.raw.isNullOrBlank()) {
            noChange(cards, "remove keys are empty")
        } else {
            removeByKeys(
                required(cards),
                parseStringSet(intent.raw),
            )
        }
        is Intent.InsertRelative -> insertRelative(
            required(cards),
            required(intent.key, "key"),
            parseObject(intent.raw),
            intent.after,
        )
        is Intent.ReplaceRange -> replaceRange(
            cards,
            intent.fromIndex,
            intent.toIndex,
            parseArrayOrEmpty(intent.raw),
        )
        is Intent.ReplaceWithConfig -> if (intent.raw.isNullOrBlank()) {
            noChange(cards, "replace config is empty")
        } else {
            replaceWithConfig(
                required(cards),
                intent.raw,
            )
        }
        is Intent.AnimatedSplice -> animatedSplice(required(cards), intent)
        is Intent.AnimatedItemSplice -> animatedItemSplice(
            cards ?: throw SraRecyclerItemSpliceRejection("missing-data-or-engine"),
            intent,
        )
        is Intent.BatchUpdate -> if (intent.raw.isNullOrBlank()) {
            noChange(cards, "batch update is empty")
        } else {
            batchUpdate(
                required(cards),
                intent.raw,
            )
        }
        is Intent.PatchPath -> if (intent.infoRaw.isNullOrBlank()) {
            noChange(cards, "path info is empty")
        } else {
            patchPath(
                required(cards),
                required(intent.path, "path"),
                required(intent.action, "action"),
                parseObject(intent.infoRaw),
            )
        }
        is Intent.BatchPatchPath -> if (intent.raw.isNullOrBlank()) {
            noChange(cards, "path batch is empty")
        } else {
            batchPatchPath(
                required(cards),
                intent.raw,
            )
        }
    }

    private fun setAll(cards: JSONArray?, raw: String?): Result = if (raw.isNullOrBlank()) {
        noChange(cards, "set data is empty")
    } else {
        val parsed = parseArray(raw)
        // The render seeds are read from the parsed array, while the stored cards are a separate
        // deep copy.
        Result(SraRecyclerJsonCopier.deepCopy(parsed), true, renderSeeds = collectRenderSeeds(parsed))
    }

    private fun append(cards: JSONArray?, raw: String?): Result {
        if (raw.isNullOrBlank()) return noChange(cards, "append data is empty")
        val appended = parseArray(raw)
        val next = copyOrEmpty(cards)
        appended.forEach { next += SraRecyclerJsonCopier.copyValue(it) }
        // An empty JSON array is valid input but leaves changed false.
        return Result(next, appended.isNotEmpty(), renderSeeds = collectRenderSeeds(appended))
    }

    private fun updateByKey(
        cards: JSONArray,
        key: String,
        replacement: JSONObject,
        nodeKey: String?,
    ): Result {
        val next = SraRecyclerJsonCopier.deepCopy(cards)
        // When nodeKey equals key, the search runs from the root. Otherwise the search is narrowed
        // to the node with nodeKey, and falls back to the root if that node is not found.
        val changed = if (nodeKey != null && nodeKey == key) {
            replaceNode(next, key, SraRecyclerJsonCopier.deepCopy(replacement))
        } else {
            val scope = if (nodeKey != null) findNode(next, nodeKey) ?: next else next
            replaceNode(scope, key, SraRecyclerJsonCopier.deepCopy(replacement))
        }
        return Result(
            next,
            changed,
            if (changed) null else "target key not found: $key",
            if (changed) collectRenderSeeds(replacement) else emptyMap(),
        )
    }

    /**
     * Every top-level card matching any key is removed. Nested objects are not searched.
     */
    private fun removeByKeys(cards: JSONArray, keys: Set<String>): Result {
        val next = SraRecyclerJsonCopier.deepCopy(cards)
        val indices = next.indices.filter {
            (next[it] as? JSONObject)?.matchesAnyKey(keys) == true
        }
        // Removing from the highest index down keeps the remaining indices valid.
        indices.asReversed().forEach { next.removeAt(it) }
        return Result(next, indices.isNotEmpty(), if (indices.isEmpty()) "remove target not found" else null)
    }

    private fun insertRelative(cards: JSONArray, key: String, item: JSONObject, after: Boolean): Result {
        val next = SraRecyclerJsonCopier.deepCopy(cards)
        val targetIndex = next.indexOfFirst { (it as? JSONObject)?.matchesKey(key) == true }
        if (targetIndex < 0) return Result(next, false, "insert target not found: $key")
        next.add(targetIndex + if (after) 1 else 0, SraRecyclerJsonCopier.deepCopy(item))
        return Result(next, true, renderSeeds = collectRenderSeeds(item))
    }

    /**
     * With no existing data, the items simply become the whole array. fromIndex is clamped into
     * 0..size. A toIndex outside the array means "to the end". Both bounds are inclusive. Example:
     * size 5, from 1, to 9 removes indices 1 to 4 and then inserts at 1.
     */
    private fun replaceRange(cards: JSONArray?, fromIndex: Int, toIndex: Int, items: JSONArray): Result {
        val array = cards ?: return Result(
            SraRecyclerJsonCopier.deepCopy(items),
            true,
            renderSeeds = collectRenderSeeds(items),
        )
        val next = SraRecyclerJsonCopier.deepCopy(array)
        val start = fromIndex.coerceIn(0, next.size)
        val safeTo = if (next.isEmpty()) -1 else if (toIndex !in 0 until next.size) next.lastIndex else toIndex
        if (safeTo >= start) repeat(safeTo - start + 1) { next.removeAt(start) }
        items.forEachIndexed { offset, item ->
            next.add(start + offset, SraRecyclerJsonCopier.copyValue(item))
        }
        return Result(next, true, renderSeeds = collectRenderSeeds(items))
    }

    /**
     * Every operation must replace exactly as many cards as it deletes. Because the size never
     * changes, all operations can use original indices in any order once overlaps are rejected.
     * Example: {start 2, deleteCount 2, data [a, b]} overwrites indices 2 and 3.
     */
    private fun replaceWithConfig(cards: JSONArray, raw: String): Result {
        data class Op(val start: Int, val deleteCount: Int, val data: JSONArray)
        val operations = parseArray(raw).mapIndexed { index, value ->
            val item = value as? JSONObject
                ?: throw IllegalStateException("replace operation[$index] must be an object")
            val start = item.getInteger("start")
                ?: throw IllegalStateException("replace operation[$index] is missing start")
            val deleteCount = item.getInteger("deleteCount")
                ?: throw IllegalStateException("replace operation[$index] is missing deleteCount")
            val data = item.getJSONArray("data")
                ?: throw IllegalStateException("replace operation[$index] is missing data")
            require(start >= 0 && deleteCount >= 0 && deleteCount == data.size) {
                "replace operation[$index] must be equal-length"
            }
            /**
             * Bounds are checked against the original size. This holds only because the operations
             * are equal-length.
             */
            require(start + deleteCount <= cards.size) {
                "replace operation[$index] is out of bounds"
            }
            Op(start, deleteCount, data)
        }
        val sortedOperations = operations.sortedBy { it.start }
        // After sorting, each range must end at or before the next one starts.
        sortedOperations.zipWithNext().forEach { (a, b) ->
            require(a.start + a.deleteCount <= b.start) { "replace operations overlap" }
        }
        val next = SraRecyclerJsonCopier.deepCopy(cards)
        sortedOperations.forEach { op ->
            repeat(op.deleteCount) { next.removeAt(op.start) }
            op.data.forEachIndexed { index, item ->
                next.add(op.start + index, SraRecyclerJsonCopier.copyValue(item))
            }
        }
        val renderSeeds = LinkedHashMap<String, JSONObject>()
        sortedOperations.forEach { op -> renderSeeds += collectRenderSeeds(op.data) }
        return Result(next, sortedOperations.isNotEmpty(), renderSeeds = renderSeeds)
    }

    /**
     * All removals happen first, from the highest index down. The insertion point is then shifted
     * left by the key-matched removals that were before start. Example: start 4, key-matched
     * removal at 1, so insertion happens at 3.
     */
    private fun animatedSplice(cards: JSONArray, splice: Intent.AnimatedSplice): Result {
        val removals = animatedSpliceRemovals(cards, splice)
        val inserted = removals.insertions
        val spliceIndices = removals.spliceIndices
        val additionalIndices = removals.additionalIndices
        val removedBeforeStart = additionalIndices.count { it < splice.start }

        val next = SraRecyclerJsonCopier.deepCopy(cards)
        (spliceIndices + additionalIndices).sortedDescending().forEach(next::removeAt)
        val insertionIndex = splice.start - removedBeforeStart
        inserted.forEachIndexed { offset, item ->
            next.add(insertionIndex + offset, SraRecyclerJsonCopier.copyValue(item))
        }
        return Result(
            cards = next,
            changed = spliceIndices.isNotEmpty() || additionalIndices.isNotEmpty() || inserted.isNotEmpty(),
            renderSeeds = collectRenderSeeds(inserted),
        )
    }

    private fun animatedSpliceRemovals(
        cards: JSONArray,
        splice: Intent.AnimatedSplice,
    ): AnimatedSpliceRemovals {
        // start may equal the size, which means appending. deleteCount is then clamped to the
        // cards that actually exist after start.
        require(splice.start in 0..cards.size) { "animated splice start is out of bounds" }
        require(splice.deleteCount >= 0) { "animated splice deleteCount must be non-negative" }
        val inserted = parseArray(splice.rawItems)
        val removeKeys = splice.rawRemoveKeys
            ?.takeIf { it.isNotBlank() }
            ?.let { parseStringSet(it) }
            ?: emptySet()

        val deleteCount = minOf(splice.deleteCount, cards.size - splice.start)
        val spliceIndices = (splice.start until splice.start + deleteCount).toSet()
        val additionalIndices = cards.indices
            .filter { index ->
                index !in spliceIndices &&
                    (cards[index] as? JSONObject)?.matchesAnyKey(removeKeys) == true
            }
            .toSortedSet()
        return AnimatedSpliceRemovals(inserted, spliceIndices, additionalIndices)
    }

    /**
     * Rejections use fixed reason codes that callers match on. Only a single non-waterfall card
     * whose items value is an array or absent can be spliced.
     */
    private fun animatedItemSplice(cards: JSONArray, splice: Intent.AnimatedItemSplice): Result {
        if (splice.layoutDreKey.isBlank() || splice.start < 0 || splice.deleteCount < 0) {
            throw SraRecyclerItemSpliceRejection("invalid-arguments")
        }
        val inserted = parseItemsOrNull(splice.rawItems)
        // Every inserted item must be a JSON object. An empty list is allowed, which turns the
        // call into a pure deletion.
        if (inserted == null || !(inserted.isEmpty() || inserted.all { it is JSONObject })) {
            throw SraRecyclerItemSpliceRejection("invalid-items-json")
        }
        val matchingIndices = matchingCardIndices(cards, splice.layoutDreKey)
        if (matchingIndices.isEmpty()) throw SraRecyclerItemSpliceRejection("missing-layout-key")
        if (matchingIndices.size != 1) throw SraRecyclerItemSpliceRejection("missing-old-card")
        val cardIndex = matchingIndices[0]
        val card = cards[cardIndex] as JSONObject
        val cardKind = SraRecyclerV1AliasManifest.resolve(card["type"])
            ?: throw SraRecyclerItemSpliceRejection("item-cell-count-mismatch")
        if (cardKind == SraRecyclerModel.CardKind.WATERFALL) {
            throw SraRecyclerItemSpliceRejection("staggered-card-not-supported")
        }
        val oldItems = when (val value = card["items"]) {
            null -> JSONArray()
            is JSONArray -> value
            else -> throw SraRecyclerItemSpliceRejection("item-cell-count-mismatch")
        }
        if (splice.start > oldItems.size) {
            throw SraRecyclerItemSpliceRejection("invalid-item-splice-range")
        }
        val deleteCount = min(splice.deleteCount, oldItems.size - splice.start)
        // Nothing to delete and nothing to insert returns the original data untouched.
        if (deleteCount == 0 && inserted.isEmpty()) return noChange(cards, "item splice made no change")

        val next = SraRecyclerJsonCopier.deepCopy(cards)
        val nextCard = next[cardIndex] as JSONObject
        // A card without an items array gets a new one in the copy, so the insertions have
        // somewhere to go.
        val nextItems = nextCard["items"] as? JSONArray ?: JSONArray().also {
            nextCard["items"] = it
        }
        repeat(deleteCount) { nextItems.removeAt(splice.start) }
        inserted.forEachIndexed { offset, item ->
            nextItems.add(splice.start + offset, SraRecyclerJsonCopier.copyValue(item))
        }
        return Result(next, true, renderSeeds = collectRenderSeeds(inserted))
    }

    /**
     * Each update replaces the first node whose dreKey or key matches its own dreKey. A single
     * missing target throws and discards the whole batch.
     */
    private fun batchUpdate(cards: JSONArray, raw: String): Result {
        val updates = parseArray(raw)
        val next = SraRecyclerJsonCopier.deepCopy(cards)
        updates.forEachIndexed { index, value ->
            val update = value as? JSONObject
                ?: throw IllegalStateException("batch update[$index] must be an object")
            val targetKey = update.getString("dreKey")?.takeIf { it.isNotBlank() }
                ?: throw IllegalStateException("batch update[$index] is missing dreKey")
            val replaced = replaceNode(next, targetKey, SraRecyclerJsonCopier.deepCopy(update))
            if (!replaced) throw IllegalStateException("batch update target not found: $targetKey")
        }
        return Result(next, updates.isNotEmpty(), renderSeeds = collectRenderSeeds(updates))
    }

    private fun patchPath(cards: JSONArray, path: String, action: String, info: JSONObject): Result =
        patchPathInPlace(SraRecyclerJsonCopier.deepCopy(cards), path, action, info)

    /**
     * All changes run against one shared copy in order, so later paths see the results of earlier
     * changes. Per-change diagnostics are dropped.
     */
    private fun batchPatchPath(cards: JSONArray, raw: String): Result {
        val batch = parseArray(raw)
        var next = SraRecyclerJsonCopier.deepCopy(cards)
        var changed = false
        batch.forEachIndexed { index, value ->
            val change = value as? JSONObject
                ?: throw IllegalStateException("path change[$index] must be an object")
            val result = patchPathInPlace(
                next,
                required(change.getString("path"), "path"),
                required(change.getString("action"), "action"),
                change.getJSONObject("info")
                    ?: throw IllegalStateException("path change[$index] is missing info"),
            )
            next = result.cards
            changed = changed || result.changed
        }
        return Result(next, changed)
    }

    /**
     * Mutates cards directly. Callers must pass a copy.
     */
    private fun patchPathInPlace(
        cards: JSONArray,
        path: String,
        action: String,
        info: JSONObject,
    ): Result {
        // The path must resolve to an object or an array. Scalars and missing paths give a
        // no-change result.
        val target = resolvePath(cards, path) as? JSON
            ?: return Result(cards, false, "path not found: $path")
        val changed = applyPathAction(target, action, info)
        return Result(
            cards,
            changed,
            if (changed) null else "path action made no change: $path",
        )
    }

    private fun applyPathAction(target: JSON, action: String, info: JSONObject): Boolean {
        // splice removes removeCount elements at start and then inserts newValue there. Any range
        // that runs past the array end is refused rather than clamped.
        if (action == "splice") {
            val array = target as? JSONArray ?: return false
            val start = info.getInteger("start") ?: return false
            val removeCount = info.getInteger("removeCount") ?: return false
            if (start < 0 || removeCount < 0 || start + removeCount > array.size) return false
            repeat(removeCount) { array.removeAt(start) }
            val replacements = info["newValue"] as? JSONArray
            replacements?.forEachIndexed { offset, item -> array.add(start + offset, item) }
            return true
        }

        val name = info.getString("name")?.takeIf { it.isNotBlank() } ?: return false
        val newValue = info["newValue"]
        val existing = when (target) {
            is JSONObject -> target[name]
            is JSONArray -> arrayIndex(name)?.let { target[it] }
            else -> null
        }
        // When both sides are objects or both are arrays, the action patches the existing value in
        // place instead of replacing it.
        if (newValue is JSONObject && existing is JSONObject) {
            return patchObject(existing, action, newValue)
        }
        if (newValue is JSONArray && existing is JSONArray) {
            return patchArray(existing, action, newValue)
        }
        // Any other combination sets the field by name, which is only possible on an object
        // target.
        val objectTarget = target as? JSONObject ?: return false
        return patchField(objectTarget, action, name, newValue)
    }

    private fun patchObject(target: JSONObject, action: String, source: JSONObject): Boolean {
        var changed = false
        source.entries.forEach { (key, value) -> changed = patchField(target, action, key, value) || changed }
        return changed
    }

    /**
     * A null value, or one equal to the current value, counts as no change. remove reports a
     * change only if a non-null value was there.
     */
    private fun patchField(target: JSONObject, action: String, key: String, value: Any?): Boolean =
        when (action) {
            "remove" -> target.remove(key) != null
            "add", "update" -> if (value == null || target[key] == value) {
                false
            } else {
                target[key] = value
                true
            }
            else -> false
        }

    /**
     * add appends only the values not already present. Both add and update leave an empty target
     * alone.
     */
    private fun patchArray(target: JSONArray, action: String, values: JSONArray): Boolean = when (action) {
        "remove" -> target.removeAll(values.toSet())
        "add" -> if (values.isEmpty() || target.isEmpty()) {
            false
        } else {
            var changed = false
            values.forEach { value ->
                if (!target.contains(value)) {
                    target += value
                    changed = true
                }
            }
            changed
        }
        "update" -> if (values.isEmpty() || target.isEmpty()) {
            false
        } else {
            target.clear()
            target.addAll(values)
            true
        }
        else -> false
    }

    private fun parseObject(raw: String?): JSONObject =
        raw?.takeIf { it.isNotBlank() }?.let(JSON::parseObject)
            ?: throw IllegalStateException("mutation requires an object")

    private fun parseArray(raw: String?): JSONArray =
        raw?.takeIf { it.isNotBlank() }?.let(JSON::parseArray)
            ?: throw IllegalStateException("mutation requires an array")

    private fun parseArrayOrEmpty(raw: String?): JSONArray =
        raw?.takeIf { it.isNotBlank() }?.let(JSON::parseArray) ?: JSONArray()

    /**
     * Any parse failure gives null instead of an exception.
     */
    private fun parseItemsOrNull(raw: String?): JSONArray? =
        runCatching { JSON.parseArray(raw.orEmpty().takeIf { it.isNotBlank() } ?: "") }
            .getOrNull()

    private fun parseStringSet(raw: String): Set<String> = parseArray(raw)
        .mapIndexed { index, value ->
            value as? String ?: throw IllegalStateException("remove key[$index] must be a string")
        }
        .toSet()

    private fun matchingCardIndices(cards: JSONArray, key: String): List<Int> =
        cards.indices.filter { (cards[it] as? JSONObject)?.matchesKey(key) == true }

    /**
     * Replaces only the first match, at any depth, in document order. A match is replaced through
     * its parent array slot, so an object is never swapped out through an object field. A matching
     * object returns false here so that its own contents are not searched.
     */
    private fun replaceNode(node: Any?, key: String, replacement: JSONObject): Boolean = when (node) {
        is JSONArray -> {
            var found = false
            for (index in 0 until node.size) {
                val child = node[index]
                when {
                    child is JSONObject && child.matchesKey(key) -> {
                        node[index] = replacement
                        found = true
                        break
                    }
                    replaceNode(child, key, replacement) -> {
                        found = true
                        break
                    }
                }
            }
            found
        }
        is JSONObject -> {
            if (node.matchesKey(key)) {
                false
            } else {
                var found = false
                for (child in node.values) {
                    if (replaceNode(child, key, replacement)) {
                        found = true
                        break
                    }
                }
                found
            }
        }
        else -> false
    }

    /**
     * Depth-first search that returns the first object whose dreKey or key matches.
     */
    private fun findNode(node: Any?, key: String): Any? {
        when (node) {
            is JSONArray -> for (child in node) {
                if (child is JSONObject && child.matchesKey(key)) return child
                findNode(child, key)?.let { return it }
            }
            is JSONObject -> {
                if (node.matchesKey(key)) return node
                for (child in node.values) findNode(child, key)?.let { return it }
            }
        }
        return null
    }

    /**
     * Dot-separated segments, each with an optional field name followed by [n] indexes. Example:
     * "cards[2].items[0]" resolves cards, then index 2, then items, then index 0. Empty segments
     * are skipped.
     */
    private fun resolvePath(root: Any, path: String): Any? {
        var current: Any? = root
        for (rawSegment in path.split('.').filter { it.isNotEmpty() }) {
            val key = rawSegment.substringBefore('[')
            if (key.isNotEmpty()) {
                current = (current as? JSONObject)?.get(key) ?: return null
            }
            Regex("""\[(\d+)]""").findAll(rawSegment).forEach { match ->
                val index = match.groupValues[1].toInt()
                current = (current as? JSONArray)?.getOrNull(index) ?: return null
            }
        }
        return current
    }

    /**
     * Takes the digits between the brackets. A name with no bracket is parsed whole, so both "3"
     * and "[3]" give 3.
     */
    private fun arrayIndex(segment: String): Int? =
        segment.substringAfter('[').substringBefore(']').toIntOrNull()

    private fun collectRenderSeeds(value: Any?): Map<String, JSONObject> {
        val seeds = LinkedHashMap<String, JSONObject>()
        collectRenderSeedsInto(seeds, value)
        return seeds
    }

    private fun collectRenderSeedsInto(
        seeds: LinkedHashMap<String, JSONObject>,
        value: Any?,
    ) {
        when (value) {
            is JSONArray -> value.forEach { collectRenderSeedsInto(seeds, it) }

            is JSONObject -> {
                val nestedCards = value["items"] as? JSONArray
                // An object counts as a card only if it has an items array and a type that
                // resolves, in which case its own keys are not seeded.
                val isCard = nestedCards != null &&
                    SraRecyclerV1AliasManifest.resolve(value["type"]) != null

                if (isCard) {
                    // Card envelopes are seeded through their header, items and footer.
                    collectRenderSeedsInto(seeds, value["header"])
                    collectRenderSeedsInto(seeds, nestedCards)
                    collectRenderSeedsInto(seeds, value["footer"])
                } else {
                    val key = value.getString("dreKey")?.takeIf { it.isNotBlank() }
                        ?: value.getString("key")?.takeIf { it.isNotBlank() }
                    // putIfAbsent keeps the first object found for a duplicate key.
                    if (key != null) seeds.putIfAbsent(key, value)
                }
            }
        }
    }

    private fun JSONObject.matchesKey(key: String): Boolean =
        getString("dreKey") == key || getString("key") == key

    private fun JSONObject.matchesAnyKey(keys: Set<String>): Boolean = keys.any { matchesKey(it) }

    private fun copyOrEmpty(cards: JSONArray?): JSONArray =
        cards?.let(SraRecyclerJsonCopier::deepCopy) ?: JSONArray()

    private fun required(cards: JSONArray?): JSONArray =
        cards ?: throw IllegalStateException("mutation requires committed data")

    private fun required(value: String?, name: String): String =
        value?.takeIf { it.isNotBlank() } ?: throw IllegalStateException("missing $name")

    /**
     * Returns the same array that was passed in, not a copy. A null array becomes a new empty one.
     */
    private fun noChange(cards: JSONArray?, diagnostic: String): Result =
        Result(cards ?: JSONArray(), false, diagnostic)
}
