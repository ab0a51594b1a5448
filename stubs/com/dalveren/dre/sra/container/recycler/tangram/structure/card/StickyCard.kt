// Stand-in for the Tangram list engine's sticky card (an outside engine served by no registry): a
// card held at an edge, whose style carries the offset from that edge in px.
package com.dalveren.dre.sra.container.recycler.tangram.structure.card

import com.alibaba.fastjson.JSONObject
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Card
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Style

class StickyCard(stringType: String?, extras: JSONObject) : Card(stringType, extras) {
    class StickyStyle : Style() {
        @JvmField
        var offset: Int = 0
    }
}
