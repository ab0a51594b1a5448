// Stand-in for the Tangram list engine's style of a card or cell (an outside engine served by no
// registry): the size a style object gives, in px; -2 (wrap content) where it gives none.
package com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete

import android.content.res.Resources
import com.alibaba.fastjson.JSONObject

open class Style {
    @JvmField
    var width: Int = -1

    @JvmField
    var height: Int = -2

    /** Reads "width" and "height" in dp; a missing key keeps the size set before. */
    open fun parseWith(jsonObject: JSONObject?) {
        val density = Resources.getSystem().displayMetrics.density
        jsonObject?.getFloat("width")?.let { width = (it * density + 0.5f).toInt() }
        jsonObject?.getFloat("height")?.let { height = (it * density + 0.5f).toInt() }
    }
}
