package com.dalveren.dre.sra.container.recycler.tangram.util

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.SraRecyclerViewModel
import com.dalveren.dre.sra.container.recycler.tangram.TangramEngine
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Card
import com.dalveren.leego.dre.base.log.DRELogger
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch
import kotlin.math.abs

object DataDiffUtils {

    /**
     * Read once per process; a missing or non-numeric config value falls back to 8.
     */
    private val maxDiffSize by lazy {
        DRERuntimeSwitch.getConfig("dre_lcp_max_diff_size")?.toIntOrNull() ?: 8
    }

    private val lazyPrepare by lazy {
        DRERuntimeSwitch.isLifeCycleToggleOn("dre_lcp_diff_lazy_prepare")
    }

    private fun compareHash(
        oldItems: JSONArray, oldIndex: Int, newItems: JSONArray, newIndex: Int,
        cacheHashs: MutableMap<Int, Int>
    ): Boolean {
        val oldItem = oldItems[oldIndex]
        val newItem = newItems[newIndex]
        if (oldItem === newItem) {
            return true
        }

        // 计算hash时临时清空dreKey，使dreKey不参与比较
        fun checkCache(oldIndex: Int, oldItem: Any?) {
            if (!cacheHashs.contains(oldIndex)) {
                if (oldItem is JSONObject) {
                    val oldDreKey = oldItem.getString("dreKey")
                    oldItem["dreKey"] = ""
                    cacheHashs[oldIndex] = oldItem.hashCode()
                    oldItem["dreKey"] = oldDreKey
                } else {
                    cacheHashs[oldIndex] = oldItem.hashCode()
                }
            }
        }
        checkCache(oldIndex, oldItem)
        // New-item hashes are keyed at oldItems.size + newIndex so they never collide with
        // old-item keys; with 5 old items, new index 2 uses key 7.
        checkCache(oldItems.size + newIndex, newItem)

        // Equal hashes count as equal items, so distinct objects with colliding hashes are treated
        // as reusable.
        return cacheHashs[oldItems.size + newIndex] == cacheHashs[oldIndex]
    }

    fun editDistanceDiff(
        oldItems: JSONArray,
        newItems: JSONArray,
        oldFirstIndex: Int,
        oldEndIndex: Int,
        engine: TangramEngine?
    ): ArrayDeque<Operation>? {
        // Only the old range oldFirstIndex..oldEndIndex inclusive is compared against the whole
        // new array; with 3..6 the old size is 4.
        val oldSize = oldEndIndex - oldFirstIndex + 1
        val newSize = newItems.size
        // Beyond the size-gap limit the diff is skipped and null is returned, so callers must
        // handle null as "no diff".
        if (abs(newSize - oldSize) > maxDiffSize) {
            if (DRELogger.isLogEnable()) {
                maxDiffSize
            }
            return null
        }

        // Standard edit-distance table: dp[i][j] is the cost to turn the first i old items into
        // the first j new items.
        val dp = Array(oldSize + 1) { IntArray(newSize + 1) }

        for (i in 0..oldSize) {
            dp[i][0] = i
        }
        for (j in 0..newSize) {
            dp[0][j] = j
        }

        // 存储每个元素在新旧数组中的hash结果
        // 超出旧数组长度的数组元素，存储在新数组length + index处，防止同index下新旧hash相同导致的误判
        val cacheHashs = mutableMapOf<Int, Int>()
        for (i in 1..oldSize) {
            for (j in 1..newSize) {
                if (compareHash(oldItems, i - 1 + oldFirstIndex, newItems, j - 1, cacheHashs)) {
                    dp[i][j] = dp[i - 1][j - 1]
                } else {
                    dp[i][j] =
                        minOf(dp[i - 1][j], dp[i][j - 1], dp[i - 1][j - 1]) + 1
                }
            }
        }

        val operations: ArrayDeque<Operation> = ArrayDeque()
        var i = oldSize
        var j = newSize

        // Backtracks from the bottom-right corner, so operations are queued from the end of the
        // list toward the start; applying them in queue order keeps earlier indices valid.
        while (i > 0 || j > 0) {
            // Deletes are preferred over adds when both give the same cost.
            if (i > 0 && dp[i][j] == dp[i - 1][j] + 1) {
                operations.addLast(DeleteOperation(oldFirstIndex + i - 1))
                i--
            } else if (j > 0 && dp[i][j] == dp[i][j - 1] + 1) {
                operations.addLast(
                    AddOperation(
                        i + oldFirstIndex,
                        j - 1,
                        newItems[j - 1]?.let { engine?.parseSingleData(it as JSONObject) }
                    )
                )
                j--
            } else {
                if (compareHash(
                        oldItems,
                        i - 1 + oldFirstIndex,
                        newItems,
                        j - 1,
                        cacheHashs
                    )
                ) {
                    operations.addLast(ReuseOperation(i - 1 + oldFirstIndex, j - 1))
                } else {
                    operations.addLast(
                        ReplaceOperation(
                            i - 1 + oldFirstIndex,
                            j - 1,
                            newItems[j - 1]?.let { engine?.parseSingleData(it as JSONObject) })
                    )
                }
                i--
                j--
            }
        }

        return operations
    }

    interface Operation {
        fun execute(oldItems: JSONArray, engine: TangramEngine?, viewModel: SraRecyclerViewModel)
    }

    class AddOperation(
        private val targetIndex: Int = -1,
        private val newIndex: Int = -1,
        private val newCard: Card?
    ) :
        Operation {
        /**
         * oldItems here is read at newIndex, so callers pass the new array as oldItems.
         */
        override fun execute(
            oldItems: JSONArray,
            engine: TangramEngine?,
            viewModel: SraRecyclerViewModel
        ) {
            // Without a parsed card nothing is inserted, keeping data and engine in step.
            val newCard = this.newCard ?: return
            viewModel.getCurrentData()?.add(targetIndex, oldItems[newIndex])
            viewModel.prepareNode(listOf(newCard), lazyPrepare)
            engine?.insertBatchWith(targetIndex, newCard)
        }
    }

    class DeleteOperation(private val targetIndex: Int = -1) : Operation {
        override fun execute(
            oldItems: JSONArray,
            engine: TangramEngine?,
            viewModel: SraRecyclerViewModel
        ) {
            viewModel.getCurrentData()?.removeAt(targetIndex)
            // The group is looked up at targetIndex before removal, so it reads the deleted card.
            val removedCard = engine?.getAllGroups()?.get(targetIndex)
            engine?.removeBatchBy(targetIndex)
            removedCard?.cells?.forEach {
                viewModel.clearPreCalculatedVV(it)
            }
        }
    }

    class ReuseOperation(private val targetIndex: Int = -1, private val newIndex: Int = -1) :
        Operation {
        override fun execute(
            oldItems: JSONArray,
            engine: TangramEngine?,
            viewModel: SraRecyclerViewModel
        ) {
            // Only the data entry and card extras are swapped; the existing card instance is kept.
            viewModel.getCurrentData()?.removeAt(targetIndex)
            val newData = oldItems[newIndex]
            viewModel.getCurrentData()?.add(targetIndex, newData)
            val oldCard = engine?.getAllGroups()?.get(targetIndex)
            if (newData is JSONObject) {
                oldCard?.extras = newData
            } else if (DRELogger.isLogEnable()) {
                newData.toString()
            }
        }
    }

    class ReplaceOperation(
        private val targetIndex: Int = -1,
        private val newIndex: Int = -1,
        private val newCard: Card?
    ) : Operation {

        override fun execute(oldItems: JSONArray, engine: TangramEngine?, viewModel: SraRecyclerViewModel) {
            val newCard = this.newCard ?: return
            // Data is swapped before the engine card, and nothing changes when no new card was
            // parsed.
            viewModel.getCurrentData()?.removeAt(targetIndex)
            viewModel.getCurrentData()?.add(targetIndex, oldItems[newIndex])
            viewModel.prepareNode(listOf(newCard), lazyPrepare)
            val card = engine?.getAllGroups()?.get(targetIndex)
            engine?.replace(card, newCard)
        }
    }
}
