// Stand-in for the Tangram list engine's card (an outside engine served by no registry): one entry
// of the list's card array, its items as cells laid out in rows of the card's columns.
package com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete

import android.view.View
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.tangram.structure.BaseCell
import com.dalveren.leego.tools.JSONUtils

open class Card(@JvmField val stringType: String?, @JvmField var extras: JSONObject) {
    @JvmField
    var style: Style? = Style().apply { parseWith(extras.getJSONObject("style")) }

    /** The layout helper the engine made for the card; none in this stand-in unless set. */
    @JvmField
    var existLayoutHelper: Any? = null

    val cells: MutableList<BaseCell<*>> =
        (extras["items"] as? JSONArray).orEmpty().mapNotNullTo(ArrayList()) { item ->
            (item as? JSONObject)?.let { BaseCell<View>(it.getString("type"), it, this) }
        }

    val dreKey: String? get() = JSONUtils.getKeyValue(extras)

    /** Cells side by side in a row: the style's "column", else the count the card type names. */
    val columns: Int
        get() = extras.getJSONObject("style")?.getInteger("column")?.coerceAtLeast(1)
            ?: COLUMN_WORDS.entries.firstOrNull { stringType?.contains(it.key, ignoreCase = true) == true }?.value
            ?: stringType?.toIntOrNull()?.takeIf { it in 2..4 }
            ?: 1

    @Suppress("UNCHECKED_CAST")
    fun getCellByIndex(index: Int): BaseCell<View> = cells[index] as BaseCell<View>

    private companion object {
        val COLUMN_WORDS = mapOf("twoColumn" to 2, "threeColumn" to 3, "fourColumn" to 4, "fiveColumn" to 5)
    }
}
