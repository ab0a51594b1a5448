// Stand-in for the Tangram list engine's cell (an outside engine served by no registry): one item
// of a card, with its data, its style and the card that holds it.
package com.dalveren.dre.sra.container.recycler.tangram.structure

import android.view.View
import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Card
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Style
import com.dalveren.leego.tools.JSONUtils

open class BaseCell<V : View>(
    @JvmField var stringType: String?,
    @JvmField var extras: JSONObject,
    @JvmField var parent: Card?,
) {
    @JvmField
    var style: Style? = Style().apply { parseWith(extras.getJSONObject("style")) }

    /** The item's key: its "dreKey", else its "key". */
    val dreKey: String? get() = JSONUtils.getKeyValue(extras)
}
