package com.dalveren.dre.sra.container.recycler.partrender

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.tangram.TangramEngine
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Card
import com.dalveren.leego.dre.base.exception.ExceptionReporter
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.leego.renderv3.vaf.virtualview.core.PathInfo
import com.dalveren.leego.tools.ThreadUtils

/**
 * Routes partial-render patches for a recycler: "[n].items" paths update a cell's data,
 * "[n].style" paths go to a per-style-name updater.
 */
object TangramPartRender {

    /**
     * Keyed by the patch's "name" field; names with no entry are ignored by updateStyle.
     */
    val mUpdaterMap = mutableMapOf<String, ICardPartRenderUpdater>()

    init {
        mUpdaterMap["offset"] = UpdateCardStickyOffSet()
    }

    /**
     * Whole-string match, so "[3].style" passes but "x[3].style" or "[3].style.a" do not.
     */
    fun isStyle(path: String): Boolean {
        val pattern = "\\[\\d+]\\.style"
        return path.matches(pattern.toRegex())
    }

    fun isUpdateCardData(path: String): Boolean {
        val pattern = "\\[\\d+]\\.items"
        return path.matches(pattern.toRegex())
    }

    fun updateData(
        path: String,
        opType: String,
        data: JSONObject,
        mEngine: TangramEngine?,
        ctx: VafContext,
        pathInfo: PathInfo?
    ) {
        val localEngine = mEngine ?: return
        try {
            val pattern = "\\[(\\d+)]\\.items"

            val regex = Regex(pattern)
            val matchResult = regex.find(path, 0)
            // For path "[2].items", group 1 is "2", giving card index 2; no match leaves index
            // null and nothing happens.
            val index = matchResult?.groups?.get(1)?.value?.toInt()
            index?.let {
                val tuple = localEngine.groupBasicAdapter.getCardRange(index) ?: return

                val card = tuple.second as? Card ?: return

                // The second dataLocate element is the cell's position inside the card; if it is
                // missing or not an Int, -1 is passed on.
                val relativeInCard =
                    pathInfo?.dataLocate?.takeIf { it.size > 1 }?.let { it[1] as? Int } ?: -1
                // An array newValue is reduced to its first element, and an empty array to null,
                // which skips the update.
                val newData = data["newValue"].let {
                    if (it is JSONArray) {
                        if (it.isEmpty()) {
                            null
                        } else {
                            it.first()
                        }
                    } else {
                        it
                    }
                }
                if (opType == "update" && newData is JSONObject) {
                    val baseCell = card.getCellByIndex(relativeInCard)
                    // Runs before extras is replaced, so the task manager still sees the old
                    // extras alongside the new data.
                    ctx.taskManager.updatePreCalculatedView(
                        baseCell.extras,
                        newData as Map<String, Any?>?
                    )
                    baseCell.extras = newData
                    // The engine update touches views, so it is posted to the UI thread while the
                    // data change above happens on the caller's thread.
                    ThreadUtils.runOnUiThread {
                        localEngine.update(
                            baseCell
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, including a non-numeric index, is reported rather than thrown to the
            // caller.
            ExceptionReporter.report(e)
        }
    }

    fun updateStyle(
        path: String,
        opType: String,
        data: JSONObject,
        mEngine: TangramEngine?
    ) {
        val localEngine = mEngine ?: return
        try {
            val pattern = "\\[(\\d+)]\\.style"

            val regex = Regex(pattern)
            val matchResult = regex.find(path, 0)
            val index = matchResult?.groups?.get(1)?.value?.toInt()
            index?.let {

                val tuple = localEngine.groupBasicAdapter.getCardRange(index) ?: return

                val card = tuple.second as? Card ?: return

                val key = data.getString("name")
                val value = data["newValue"]
                val updater = mUpdaterMap[key]
                updater?.updateStyle(opType, value, card, localEngine)
            }
        } catch (e: Exception) {
            ExceptionReporter.report(e)
        }
    }
}
