package com.dalveren.dre.sra.container.recycler.partrender

import com.dalveren.dre.sra.container.recycler.tangram.TangramEngine
import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Card
import com.dalveren.dre.sra.container.recycler.tangram.structure.card.StickyCard.StickyStyle
import com.dalveren.leego.dre.vlayout.layout.StickyLayoutHelper
import com.dalveren.leego.render.utility.DPUtil

class UpdateCardStickyOffSet : ICardPartRenderUpdater {
    override fun updateStyle(operation: String, value: Any?, card: Card, mEngine: TangramEngine) {
        if (card.style is StickyStyle) {
            // Cards whose style is not StickyStyle are left untouched.
            val offsetDp = when {
                // "remove" resets the offset to 0 px; otherwise a null value leaves the offset
                // unchanged.
                operation == "remove" -> {
                    0
                }

                value == null -> {
                    return
                }

                else -> {
                    // The value is read as dp and stored as px, e.g. 8 dp at density 2 gives 16
                    // px.
                    DPUtil.dp2px(mEngine.context, value.toString().toFloat())
                }
            }
            (card.style as? StickyStyle)?.offset = offsetDp
            (card.existLayoutHelper as? StickyLayoutHelper)?.setOffset(offsetDp)
        }
    }

}
